/*
 * Declares the BALANCE widget by passing WidgetType.BALANCE to BaseWidget.
 */
package pro.trickle.droid

import unnamed.BaseWidget
import unnamed.WidgetType

class BalanceWidget : BaseWidget(WidgetType.BALANCE)
