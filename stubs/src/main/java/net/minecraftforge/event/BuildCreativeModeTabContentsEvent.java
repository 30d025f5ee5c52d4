// Stand-in for Forge's BuildCreativeModeTabContentsEvent: lets mods add stacks to a creative tab.
package net.minecraftforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries) {
        this.tab = tab;
        this.entries = entries;
    }

    public CreativeModeTab getTab() { return tab; }

    public MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> getEntries() { return entries; }

    /**
     * The stack count is not checked here, though Forge rejects stacks whose count is not 1.
     */
    @Override
    public void m_246342_(ItemStack stack) {
        if (entries.contains(stack)) throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab");
        entries.put(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }
}
