// Stand-in for Forge's Capability: a kind of handler an object may hand out.
package net.minecraftforge.common.capabilities;

public class Capability<T> {}
