/*
 * Declares the ACTIONS widget by passing WidgetType.ACTIONS to BaseWidget.
 */
package pro.trickle.droid

import unnamed.BaseWidget
import unnamed.WidgetType

class ActionsWidget : BaseWidget(WidgetType.ACTIONS)
