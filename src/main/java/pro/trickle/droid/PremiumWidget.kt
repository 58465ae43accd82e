/*
 * Declares the PREMIUM widget by passing WidgetType.PREMIUM to BaseWidget.
 */
package pro.trickle.droid

import unnamed.BaseWidget
import unnamed.WidgetType

class PremiumWidget : BaseWidget(WidgetType.PREMIUM)
