package unnamed;

/**
 * The six home-screen widgets; each has its own provider class in pro.trickle.droid.
 */
public enum WidgetType {
   BALANCE,
   PREMIUM,
   EARN,
   RATES,
   UNSTAKE,
   ACTIONS
}
