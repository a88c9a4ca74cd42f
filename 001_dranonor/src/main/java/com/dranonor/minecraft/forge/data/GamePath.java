/*
 * Builds three matching locations for one mod resource file from its registry name. The private
 * constructor joins a root folder, an optional folder, any subfolders and the name with an
 * extension into a namespaced location. It also builds a shortcut without root or extension, and
 * an absolute path on disk under the source resources tree. The static factories fix the root,
 * folder and extension for each kind of file. joinPath collapses repeated delimiters, so empty
 * parts drop out of every path.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.common.CommonString;
import com.dranonor.minecraft.forge.configs.IForgeEnum;
import com.dranonor.minecraft.forge.units.UnitId;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public final class GamePath {

  /**
   * Relative to the working directory; the constructor makes it absolute, so the absolute field
   * depends on where the process is started.
   */
  public static final Path RESOURCES = Paths.get("src/main/resources");
  public static final Path ASSETS = RESOURCES.resolve("assets");
  public static final Path DATA = RESOURCES.resolve("data");
  public static final String DELIMITER = "/";

  public enum Folders implements IForgeEnum {
    ARMOR,
    BLOCK,
    BLOCKSTATES,
    ENTITY,
    ENVIRONMENT,
    FLUIDS,
    ITEM,
    GUI,
    LANG,
    LOOT_TABLES,
    MODELS,
    PARTICLE,
    POTIONS,
    RECIPES,
    TEXTURES,
    NONE,
  }

  public enum Extensions implements IForgeEnum {
    PNG,
    JSON;

    public String getWithDot() {
      return "." + getName();
    }
  }

  public final ResourceLocation location;
  /**
   * Same namespace as location but without the root folder or the file extension.
   */
  public final ResourceLocation shortcut;
  public final Path absolute;

  private GamePath(
      final Folders root,
      final Folders folder,
      final ResourceLocation regName,
      final Extensions extension,
      final String... subFolders
  ) {
    final var modId = regName.getNamespace();
    // Left empty when the folder is NONE or repeats the root, so blockState, recipe, langFile and
    // blockLootTable do not name their root twice.
    final var folderName = (folder != Folders.NONE && folder != root) ? folder.getName() : "";
    final var subDir = joinPath(subFolders);
    // For blockModel with a name "stone" this joins the MODELS name, the BLOCK name, an empty
    // subfolder part and "stone.json"; the empty part leaves a doubled delimiter that joinPath
    // removes.
    final var fullPath = joinPath(root.getName(), folderName, subDir, regName.getPath() + extension.getWithDot());
    location = ResourceLocation.fromNamespaceAndPath(modId, fullPath);
    shortcut = ResourceLocation.fromNamespaceAndPath(modId, joinPath(folderName, subDir, regName.getPath()));
    // loot tables and recipes live under data, everything else under assets
    final var basePath = switch (root) {
      case LOOT_TABLES, RECIPES -> DATA;
      default -> ASSETS;
    };
    // The root choice above decides between the data and assets trees; modId becomes the first
    // directory below it, as in a namespaced resource layout.
    absolute = Paths.get(basePath.toString(), modId, fullPath).toAbsolutePath();
  }

  public static GamePath model(final Folders folder, final ResourceLocation regName, final String... subFolders) {
    return new GamePath(Folders.MODELS, folder, regName, Extensions.JSON, subFolders);
  }

  public static GamePath texture(final Folders folder, final ResourceLocation regName, final String... subFolders) {
    return new GamePath(Folders.TEXTURES, folder, regName, Extensions.PNG, subFolders);
  }

  public static String joinPath(final String... parts) {
    var path = CommonString.Joiner.with(DELIMITER).join(parts);
    final var doubleDelimiter = DELIMITER + DELIMITER;
    // A loop is needed because a single replace leaves runs behind: "a///b" becomes "a//b" after
    // one pass and "a/b" after the second.
    while (path.contains(doubleDelimiter)) {
      path = path.replace(doubleDelimiter, DELIMITER);
    }
    return path;
  }

  public static String joinName(final String... words) {
    return UnitId.buildRegName(words);
  }

  public static GamePath armorTexture(final ResourceLocation regName) {
    // Armor textures sit under the textures root in the MODELS folder, with the ARMOR name as a
    // subfolder.
    return GamePath.texture(Folders.MODELS, regName, Folders.ARMOR.getName());
  }

  public static GamePath blockState(final ResourceLocation regName, final String... subFolders) {
    return new GamePath(Folders.BLOCKSTATES, Folders.BLOCKSTATES, regName, Extensions.JSON, subFolders);
  }

  public static GamePath blockModel(final ResourceLocation regName, final String... subFolders) {
    return model(Folders.BLOCK, regName, subFolders);
  }

  public static GamePath blockTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.BLOCK, regName, subFolders);
  }

  public static GamePath entityTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.ENTITY, regName, subFolders);
  }

  public static GamePath environmentTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.ENVIRONMENT, regName, subFolders);
  }

  public static GamePath guiTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.GUI, regName, subFolders);
  }

  public static GamePath itemModel(final ResourceLocation regName, final String... subFolders) {
    return model(Folders.ITEM, regName, subFolders);
  }

  public static GamePath itemTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.ITEM, regName, subFolders);
  }

  public static GamePath langFile(final String modId, final Locale locale) {
    var regName = ResourceLocation.fromNamespaceAndPath(modId,
        UnitId.buildRegName(locale.getLanguage(), locale.getCountry()));
    // Language files take no subfolders; the name is built from the locale's language and country
    // codes.
    return new GamePath(Folders.LANG, Folders.LANG, regName, Extensions.JSON);
  }

  public static GamePath particleTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.PARTICLE, regName, subFolders);
  }

  public static GamePath effectTexture(final ResourceLocation regName, final String... subFolders) {
    return texture(Folders.POTIONS, regName, subFolders);
  }

  public static GamePath fluidTexture(
      final String modId, final String fluidName, final boolean flowing, final String... subFolders) {
    // Each fluid has two textures, told apart by a "flow" or "still" suffix added to its name.
    final var name = joinName(fluidName, (flowing ? "flow" : "still"));
    return texture(Folders.FLUIDS, ResourceLocation.fromNamespaceAndPath(modId, name), subFolders);
  }

  public static GamePath recipe(final ResourceLocation regName, final String... subFolders) {
    return new GamePath(Folders.RECIPES, Folders.RECIPES, regName, Extensions.JSON, subFolders);
  }

  public static GamePath blockLootTable(final ResourceLocation regName) {
    // Block loot tables always go into a fixed "blocks" subfolder under the loot tables root.
    return new GamePath(Folders.LOOT_TABLES, Folders.LOOT_TABLES, regName, Extensions.JSON, "blocks");
  }
}
