// Stand-in for Expo's ReloadScreenOptions: the options of the screen shown while the app reloads.
package expo.modules.updates.reloadscreen;

public class ReloadScreenOptions {
}
