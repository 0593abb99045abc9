// Stand-in for LowDragLib's Widget.
package com.lowdragmc.lowdraglib.gui.widget;

public class Widget {}
