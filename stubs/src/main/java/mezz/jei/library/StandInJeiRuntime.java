// Stand-in for JEI's plugin loader and recipe screen: builds @JeiPlugin plugins, records their registrations, lays out recipes.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModLoader;

public final class StandInJeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
    private final IGuiHelper guiHelper = new IGuiHelper() {};
    private final List<ResourceLocation> pluginUids = new ArrayList<>();
    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Builds every @JeiPlugin class the loader found and runs its registrations in JEI's order. */
    public static StandInJeiRuntime run() {
        List<IModPlugin> plugins = new ArrayList<>();
        for (String name : ModLoader.get().getJeiPlugins()) {
            try {
                plugins.add((IModPlugin) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build JEI plugin " + name, e);
            }
        }
        StandInJeiRuntime jei = new StandInJeiRuntime();
        plugins.forEach(p -> jei.pluginUids.add(p.getPluginUid()));
        // Only these three registration hooks run, in this order. JEI also calls its other plugin
        // hooks, such as subtype, ingredient, transfer-handler and GUI-handler registration, and
        // the runtime callback.
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        return jei;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        // The helpers handed out give only an empty gui helper. JEI's IJeiHelpers offers many more
        // helpers.
        return () -> guiHelper;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
    }

    public List<ResourceLocation> getPluginUids() {
        return pluginUids;
    }

    public List<IRecipeCategory<?>> getCategories() {
        return categories;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type, List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    /** Asks the category to lay out one recipe, as JEI does when the recipe is shown. */
    public static <T> Layout layout(IRecipeCategory<T> category, T recipe, IFocusGroup focuses) {
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, focuses);
        return layout;
    }

    /** A focus group holding one looked-up stack in the given role. */
    public static IFocusGroup focusOn(RecipeIngredientRole role, ItemStack stack) {
        IFocus<ItemStack> focus = () -> () -> stack;
        return r -> r == role ? Stream.of(focus) : Stream.empty();
    }

    public static final class Layout implements IRecipeLayoutBuilder {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public Slot addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }
    }

    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<ItemStack> items = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public Slot addIngredients(Ingredient ingredient) {
            for (ItemStack stack : ingredient.getItems()) items.add(stack);
            return this;
        }

        @Override
        public Slot addItemStacks(List<ItemStack> stacks) {
            items.addAll(stacks);
            return this;
        }
    }
}
