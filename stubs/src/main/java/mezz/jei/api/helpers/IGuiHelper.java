// Stand-in for JEI's IGuiHelper: the drawing helper handed to categories (nothing of it is used).
package mezz.jei.api.helpers;

public interface IGuiHelper {
}
