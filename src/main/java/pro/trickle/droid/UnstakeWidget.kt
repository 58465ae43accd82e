/*
 * Declares the UNSTAKE widget by passing WidgetType.UNSTAKE to BaseWidget.
 */
package pro.trickle.droid

import unnamed.BaseWidget
import unnamed.WidgetType

class UnstakeWidget : BaseWidget(WidgetType.UNSTAKE)
