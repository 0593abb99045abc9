// Stand-in for EMI's EmiIngredient: one or more alternative stacks.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    default boolean isEmpty() {
        return getEmiStacks().stream().allMatch(EmiStack::isEmpty);
    }

    static EmiIngredient of(EmiStack... alternatives) {
        return () -> List.of(alternatives);
    }
}
