/*
 * Declares the EARN widget by passing WidgetType.EARN to BaseWidget.
 */
package pro.trickle.droid

import unnamed.BaseWidget
import unnamed.WidgetType

class EarnWidget : BaseWidget(WidgetType.EARN)
