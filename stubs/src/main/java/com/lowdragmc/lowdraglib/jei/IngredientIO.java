// Stand-in for LowDragLib's IngredientIO: whether a widget takes or gives.
package com.lowdragmc.lowdraglib.jei;

public enum IngredientIO { INPUT, OUTPUT }
