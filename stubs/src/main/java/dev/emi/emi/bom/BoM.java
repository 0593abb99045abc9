// Stand-in for EMI's BoM: the bill-of-materials crafting mode and its tree.
package dev.emi.emi.bom;

public class BoM {
    public static boolean craftingMode;
    public static Object tree;
}
