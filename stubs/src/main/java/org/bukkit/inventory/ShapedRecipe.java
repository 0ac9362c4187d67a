// Stand-in for Bukkit's ShapedRecipe: rows of ingredient letters over a 3 x 3 crafting grid.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {

	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] rows = {};

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapedRecipe shape(String... shape) {
		rows = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public ItemStack getResult() {
		return result;
	}

	// The grid row by row; a letter with no ingredient stands for an empty slot.
	public boolean matches(Material[] grid) {
		for (int i = 0; i < 9; i++) {
			char key = i / 3 < rows.length && i % 3 < rows[i / 3].length() ? rows[i / 3].charAt(i % 3) : ' ';
			if (grid[i] != ingredients.getOrDefault(key, Material.AIR)) return false;
		}
		return true;
	}
}
