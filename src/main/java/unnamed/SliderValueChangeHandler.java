/*
 * Handles a new slider value by clamping it into [minValue, maxValue], storing it in the value
 * holder, updating the slider state, then reporting it to onValueChange as a
 * SliderValueChangedEvent; both mode branches run these same steps.
 */
package unnamed;

import expo.modules.ui.SliderValueChangedEvent;

import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function1;

public final class SliderValueChangeHandler implements Function1 {
   public final int mode;
   public final SliderState state;
   public final ValueHolder valueHolder;
   public final float maxValue;
   public final Function1 onValueChange;
   public final float minValue;

   public SliderValueChangeHandler(float minValue, float maxValue, SliderState state, Function1 onValueChange, ValueHolder valueHolder, int mode) {
      this.mode = mode;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.state = state;
      this.onValueChange = onValueChange;
      this.valueHolder = valueHolder;
   }

   @Override
   public final Object invoke(Object input) {
      Object result;
      float value;
      switch (this.mode) {
         case 0:
            // Example: with min 0 and max 100, 120f becomes 100f and -5f becomes 0f; the input
            // must be a Float, and coerceIn throws IllegalArgumentException when minValue exceeds
            // maxValue.
            value = RangesKt.coerceIn((float)input, this.minValue, this.maxValue);
            this.valueHolder.setFloatValue(value);
            this.state.update(value);
            // The event is sent only after the holder and state hold the clamped value, so both
            // are already updated when the listener runs.
            this.onValueChange.invoke(new SliderValueChangedEvent(value));
            result = Unit.INSTANCE;
            break;
         default:
            value = RangesKt.coerceIn((float)input, this.minValue, this.maxValue);
            this.valueHolder.setFloatValue(value);
            this.state.update(value);
            this.onValueChange.invoke(new SliderValueChangedEvent(value));
            result = Unit.INSTANCE;
      }

      return result;
   }
}
