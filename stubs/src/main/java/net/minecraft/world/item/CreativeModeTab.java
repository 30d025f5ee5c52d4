// Stand-in for Minecraft's CreativeModeTab: a titled tab whose contents the game builds from its generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems;

    private CreativeModeTab(Builder builder) {
        this.title = builder.title;
        this.generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public void buildContents() {
        MutableHashedLinkedMap<ItemStack, TabVisibility> entries = new MutableHashedLinkedMap<>(ItemStack::m_150942_);
        generator.accept(new ItemDisplayParameters(), stack -> entries.put(stack, TabVisibility.PARENT_AND_SEARCH_TABS));
        ModLoader.get().postEvent(new BuildCreativeModeTabContentsEvent(this, entries));
        displayItems = new ArrayList<>();
        // Visibility is ignored, so every entry lands in the list, including search-only ones that
        // Minecraft keeps out.
        for (Map.Entry<ItemStack, TabVisibility> e : entries) displayItems.add(e.getKey());
    }

    public List<ItemStack> getDisplayItems() {
        // Builds on first call; Minecraft's tab only returns contents built earlier by its rebuild
        // step.
        if (displayItems == null) buildContents();
        return displayItems;
    }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator = (params, out) -> {};

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            // The icon is ignored here; Minecraft's builder keeps it for the tab's icon.
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) {
            m_246342_(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public static final class ItemDisplayParameters {
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
}
