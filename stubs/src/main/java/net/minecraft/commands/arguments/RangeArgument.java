// Stand-in for Minecraft's RangeArgument: an int or float range such as "1..5", "..5", "1.." or "3".
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.advancements.critereon.MinMaxBounds;

/**
 * The game's interface also offers intRange() and floatRange() factories; here the nested classes
 * are created with new.
 */
public interface RangeArgument<T extends MinMaxBounds<?>> extends ArgumentType<T> {
    class Ints implements RangeArgument<MinMaxBounds.Ints> {
        @Override
        public MinMaxBounds.Ints parse(StringReader reader) throws CommandSyntaxException {
            return MinMaxBounds.Ints.fromReader(reader);
        }
    }

    class Floats implements RangeArgument<MinMaxBounds.Doubles> {
        @Override
        public MinMaxBounds.Doubles parse(StringReader reader) throws CommandSyntaxException {
            return MinMaxBounds.Doubles.fromReader(reader);
        }
    }
}
