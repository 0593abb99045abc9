// Stand-in for EMI's EmiStack: an item or a fluid with an amount, equal by what it is.
package dev.emi.emi.api.stack;

import java.util.List;
import java.util.Objects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Equality and hash use only the key, never the amount; an empty ItemStack gets a null key and so
 * counts as empty.
 */
public class EmiStack implements EmiIngredient {
    private final Object key;
    private long amount;

    public EmiStack(Object key, long amount) { this.key = key; this.amount = amount; }

    public static EmiStack of(ItemStack stack) { return new EmiStack(stack.m_41619_() ? null : stack.m_41720_(), stack.m_41613_()); }

    public Object getKey() { return key; }
    public long getAmount() { return amount; }
    public EmiStack setAmount(long amount) { this.amount = amount; return this; }
    public ItemStack getItemStack() { return key instanceof Item item ? new ItemStack(item, (int) amount) : ItemStack.EMPTY; }
    public boolean isEqual(EmiStack other) { return Objects.equals(key, other.key); }
    @Override public boolean isEmpty() { return key == null || amount <= 0; }
    @Override public List<EmiStack> getEmiStacks() { return List.of(this); }
    @Override public boolean equals(Object other) { return other instanceof EmiStack stack && isEqual(stack); }
    @Override public int hashCode() { return Objects.hashCode(key); }
    @Override public String toString() { return amount + " " + key; }
}
