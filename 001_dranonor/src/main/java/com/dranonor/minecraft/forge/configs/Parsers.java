/*
 * Builds regular expressions from named fragments and pulls named groups out of text that must
 * match them in full. A subclass supplies regex(); the compiled Pattern is created on first use
 * and cached, and getGroup throws when the whole input does not match. UnitId_OptInteger reads a
 * unit id, optionally followed by a delimiter and a bounded integer.
 */
package com.dranonor.minecraft.forge.configs;

import com.dranonor.common.CommonString;
import com.dranonor.common.IntBounds;
import com.dranonor.minecraft.forge.core.AbstractForgeMod;
import com.dranonor.minecraft.forge.units.UnitId;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class Parsers
{
    public static abstract class AbstractParser
    {
        /**
         * Null until the first matcher call compiles regex(); later calls reuse it, so regex()
         * must return the same text every time.
         */
        @Nullable
        protected Pattern pattern;

        /*
            Implementation
        */

        protected abstract String regex();

        protected Matcher matcher(CharSequence input)
        {
            if (pattern == null)
                pattern = Pattern.compile(regex());

            return pattern.matcher(input);
        }

        protected Optional<String> getGroup(String name, CharSequence input) throws Exception
        {
            Matcher matcher = matcher(input);

            // matches() requires the entire input to fit, not just a prefix or a substring.
            if (!matcher.matches())
            {
                throw new Exception("No matches found. Invalid format");
            }

            // An optional group that took no part in the match yields null, which becomes an empty
            // Optional.
            return Optional.ofNullable(matcher.group(name));
        }

        public void logError(AbstractForgeMod mod, String what, CharSequence in, Exception exception)
        {
            logError(mod, null, what, in, exception);
        }

        public void logError(AbstractForgeMod mod, @Nullable UnitConfig config, String what, CharSequence in, Exception exception)
        {
            // The config file is named only when a config is passed; the shorter overload passes
            // none.
            mod.getLogger().error("Unable to get " + what +
                " parsing " + CommonString.quoted(in.toString()) +
                ((config != null) ? " in " + config.getConfigFile() : "") +
                " because of " + exception);
        }

        protected String grp(String name, String regex)
        {
            return "(?<" + name + ">" + regex + ")";
        }

        protected String grp_non(String regex, boolean optional)
        {
            return "(?:" + regex + ")" + (optional ? "?" : "");
        }

        protected String unit_id()
        {
            // The ^ and $ anchors of UnitId.PATTERN are stripped so the id can sit inside a larger
            // expression; removeEnd and removeStart leave text without them unchanged.
            String id = StringUtils.removeEnd(UnitId.PATTERN.pattern(), "$");
            return StringUtils.removeStart(id, "^");
        }

        protected String delim(String delimiter)
        {
            // The delimiter may have whitespace on either side of it in the input.
            return "\\s*" + delimiter + "\\s*";
        }

        protected String bool()
        {
            return "(?i)true|false";
        }

        protected String digits()
        {
            return "\\d+";
        }

        protected String integer()
        {
            return "-?\\d+";
        }
    }

    public static class UnitId_OptInteger extends AbstractParser
    {
        protected final IntBounds bounds;
        protected final String delimiter;

        public UnitId_OptInteger(IntBounds bounds, String delimiter)
        {
            this.bounds = bounds;
            this.delimiter = delimiter;
        }

        public UnitId getId(CharSequence input) throws Exception
        {
            // Throws when the input does not match, or when the id text gives a UnitId that fails
            // notEmpty.
            return getGroup("id", input)
                .map(UnitId::from)
                .filter(UnitId::notEmpty)
                .orElseThrow(() -> new Exception("Invalid id"));
        }

        public Optional<Integer> getInteger(CharSequence input) throws Exception
        {
            // Empty when no integer follows the id; digits beyond int range make parseInt throw
            // NumberFormatException.
            Optional<Integer> value = getGroup("integer", input)
                .map(String::trim).map(Integer::parseInt);

            if (value.isPresent())
            {
                // The filtered result is dropped; this call only serves to throw when the value
                // lies outside bounds.
                value.filter(bounds::encloses).orElseThrow(() ->
                    new Exception("Integer value is out of " + bounds));
            }

            return value;
        }

        /*
            Implementation
        */

        @Override
        protected String regex()
        {
            // With delimiter "," this yields ^(?<id>…)(?:\s*,\s*(?<integer>-?\d+))?$, so "<id> ,
            // -3" gives -3 and a bare id gives no integer. The delimiter is inserted as regex
            // text, so characters with regex meaning must be escaped by the caller.
            return "^" + grp("id", unit_id()) +
                grp_non(delim(delimiter) + grp("integer", integer()), true) + "$";
        }
    }
}
