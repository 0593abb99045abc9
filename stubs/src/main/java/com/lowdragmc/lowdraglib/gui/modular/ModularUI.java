// Stand-in for LowDragLib's ModularUI: the widgets of a machine's UI.
package com.lowdragmc.lowdraglib.gui.modular;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import java.util.List;

public record ModularUI(List<Widget> getFlatWidgetCollection) {}
