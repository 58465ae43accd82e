// Stand-in for Expo UI's SliderValueChangedEvent: the event a slider sends with its new value.
package expo.modules.ui;

public final class SliderValueChangedEvent {
   public final float value;

   public SliderValueChangedEvent(float value) {
      this.value = value;
   }
}
