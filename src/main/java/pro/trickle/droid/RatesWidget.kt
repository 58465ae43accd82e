/*
 * Declares the RATES widget by passing WidgetType.RATES to BaseWidget.
 */
package pro.trickle.droid

import unnamed.BaseWidget
import unnamed.WidgetType

class RatesWidget : BaseWidget(WidgetType.RATES)
