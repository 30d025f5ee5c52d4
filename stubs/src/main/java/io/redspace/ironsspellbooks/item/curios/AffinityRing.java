// Stand-in for ISS's AffinityRing: a ring curio item.
package io.redspace.ironsspellbooks.item.curios;

import net.minecraft.world.item.Item;

public class AffinityRing extends Item {
    public AffinityRing(Item.Properties properties) { super(properties); }
}
