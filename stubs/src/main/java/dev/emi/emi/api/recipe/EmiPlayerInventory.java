// Stand-in for EMI's EmiPlayerInventory: the stacks a player has, equal stacks summed.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.player.Player;

/**
 * Merges equal non-empty stacks into one entry, raising the first one's amount.
 */
public class EmiPlayerInventory {
    public final Map<EmiStack, EmiStack> inventory = new HashMap<>();

    public EmiPlayerInventory(List<EmiStack> stacks) {
        stacks.stream().filter(s -> !s.isEmpty()).forEach(s -> inventory.merge(s, s, (a, b) -> a.setAmount(a.getAmount() + b.getAmount())));
    }

    public static EmiPlayerInventory of(Player player) {
        return new EmiPlayerInventory(player.m_150109_().f_35974_.stream().map(EmiStack::of).toList());
    }
}
