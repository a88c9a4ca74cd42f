/*
 * Builds item tooltip lines by appending them to a list the caller supplies, with translation keys
 * placed under a per-tooltip prefix made from "tooltip" plus the resource location's namespace and
 * path. Every add method writes to that same list and returns this for chaining, except button,
 * which only returns a string. holdShiftForDetails and showDetails together let callers show a
 * hint line and append detail lines only while shift is held.
 */
package com.dranonor.minecraft.forge.client;

import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.data.Names;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class Tooltip {

  private final ResourceLocation location;
  /**
   * Owned by the caller and changed in place, so it must be mutable.
   */
  private final List<Component> lines;

  public Tooltip(ResourceLocation location, List<Component> lines) {
    this.location = location;
    this.lines = lines;
  }

  public static Tooltip of(AbstractForgeMod mod, String name, List<Component> lines) {
    return new Tooltip(mod.getNamespace().location(name), lines);
  }

  protected String expandLangKey(String langKey) {
    // Example: location mod:sword with key "damage" joins the parts "tooltip", "mod", "sword",
    // "damage" via Names.dotted().
    return Names.dotted().join("tooltip", location.getNamespace(), location.getPath(), langKey);
  }

  public Tooltip add(ChatFormatting textFormat, String langKey) {
    return add(textFormat, langKey, null);
  }

  public Tooltip add(ChatFormatting textFormat, String langKey, @Nullable Object value) {
    String key = expandLangKey(langKey);
    // A non-null value is appended after ": "; null appends nothing.
    String postfix = value != null ? ": " + value : "";
    lines.add(Component.literal(textFormat + I18n.get(key) + postfix));
    return this;
  }

  public Tooltip add(String langKey, Object...parameters) {
    lines.add(Component.literal(I18n.get(expandLangKey(langKey), parameters)));
    return this;
  }

  public Tooltip addEmptyLine() {
    return addRaw("");
  }

  public Tooltip holdShiftForDetails() {
    // Fills the "details" translation with three arguments: gray formatting, dark purple
    // formatting and the left shift key's display name.
    return add(
        "details",
        ChatFormatting.GRAY,
        ChatFormatting.DARK_PURPLE,
        InputConstants.getKey("key.keyboard.left.shift").getDisplayName().getString()
    );
  }

  public boolean showDetails() {
    // Reads the shift state at call time, so the answer can change between tooltip builds.
    return Screen.hasShiftDown();
  }

  public Tooltip addRaw(String string) {
    lines.add(Component.literal(string));
    return this;
  }

  public String button(String langKey, KeyMapping button) {
    // An empty langKey yields only the key's name; otherwise the translated action comes first,
    // then a space.
    String action = langKey.isEmpty() ? "" : I18n.get(expandLangKey(langKey)) + " ";
    return action + button.getTranslatedKeyMessage().getString();
  }
}
