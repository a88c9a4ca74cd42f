/*
 * Builds a browser-style user-agent string by drawing one entry from a weighted pool of Firefox
 * variants (one per major version in the given bounds, highest first) and Chrome variants (one per
 * given version string). Each draw uses a new Random seeded from SEED. Each anonymous subclass
 * supplies the four parts that toString joins after "Mozilla/5.0". The OS part follows the host:
 * Linux details on Linux, otherwise Windows NT with the host OS_VERSION. getSecChUA derives a
 * Chrome-style brand list from an agent string, seeded by SEED plus its major version.
 */
package com.dranonor.minecraft.forge.data;

import com.dranonor.common.CommonCollect.IWeighted;
import com.dranonor.common.CommonCollect.WeightedList;
import com.dranonor.common.CommonString.Joiner;
import com.dranonor.common.IntBounds;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.neoforged.neoforge.common.util.Lazy;

import static com.dranonor.common.CommonString.doubleQuoted;
import static com.dranonor.common.CommonString.getRandomChar;
import static com.dranonor.common.CommonString.replaceRandom;
import static com.dranonor.common.IntBounds.between;
import static com.dranonor.minecraft.forge.world.Wind.randomSeed;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.apache.commons.lang3.SystemUtils.IS_OS_LINUX;
import static org.apache.commons.lang3.SystemUtils.IS_OS_WINDOWS;
import static org.apache.commons.lang3.SystemUtils.OS_VERSION;

abstract class UserAgent implements IWeighted {

    static final String NONE = "";
    static final String KHTML_LIKE_GECKO = "KHTML, like Gecko";
    /**
     * Wind.randomSeed is read only on the first get and then cached, so later changes to that
     * field do not affect agents or brand lists.
     */
    static final Lazy<Integer> SEED = Lazy.of(() -> randomSeed);

    static UserAgent get(IntBounds firefox, String... chrome) {
        WeightedList<UserAgent> agents = new WeightedList<>();
        listFirefox(firefox).forEach(agents::add);
        listChrome(chrome).forEach(agents::add);
        // Throws NoSuchElementException if getRandom returns empty.
        return agents.getRandom(new Random(SEED.get()))
                .orElseThrow();
    }

    private static List<UserAgent> listChrome(String... versions) {
        return Stream.of(versions)
                .map(ver -> new UserAgent("5.0", ver, "537.36") {
                    @Override
                    protected String systemDetails() {
                        return isOsLinux() ? systemLinux(NONE) : systemWindowsNT(true);
                    }

                    @Override
                    protected String platform() {
                        return platformAppleWebKit();
                    }

                    @Override
                    protected String platformDetails() {
                        return KHTML_LIKE_GECKO;
                    }

                    @Override
                    protected String extensions() {
                        return joinMain(extensionChrome(agentVersion), extensionSafari(platformVersion));
                    }

                    @Override
                    public int getWeight() {
                        // Weights are relative: each Chrome entry is about 6.8 times as likely to
                        // be drawn as each Firefox entry (2800000 / 411000).
                        return 2800000;
                    }
                })
                .collect(toList());
    }

    private static List<UserAgent> listFirefox(IntBounds versions) {
        // Lists.reverse puts the newest version first; bounds 120..122 give 122, 121, 120.
        return Lists.reverse(IntStream.rangeClosed(versions.getMin(), versions.getMax())
                .mapToObj(version -> new UserAgent("5.0", version + ".0", "20100101") {
                    @Override
                    protected String systemDetails() {
                        // On a Windows host with OS_VERSION 10.0 and version 122 this yields
                        // "Windows NT 10.0; Win64; x64; rv:122.0".
                        return joinDetails(isOsLinux() ? systemLinux(NONE) : systemWindowsNT(true), revision(agentVersion));
                    }

                    @Override
                    protected String platform() {
                        return platformGecko();
                    }

                    @Override
                    protected String platformDetails() {
                        return NONE;
                    }

                    @Override
                    protected String extensions() {
                        return extensionFirefox(agentVersion);
                    }

                    @Override
                    public int getWeight() {
                        return 411000;
                    }
                })
                .collect(toList()));
    }

    static boolean isChrome(String userAgent) {
        return getChromeMajorVersion(userAgent).isPresent();
    }

    static Optional<Integer> getChromeMajorVersion(String userAgent) {
        Matcher matcher = Pattern.compile("Chrome/(\\d+?)\\.").matcher(userAgent);
        return matcher.find() ? Optional.of(Integer.valueOf(matcher.group(1))) : Optional.empty();
    }

    static Optional<String> getSecChUA(String userAgent) {
        Integer version = getChromeMajorVersion(userAgent).orElse(null);
        if (version == null) return Optional.empty();

        BiFunction<String, Integer, String> join = (name, ver) -> doubleQuoted(name) + ";v=" + doubleQuoted(String.valueOf(ver));
        String replacements = ":;=?(";
        String brand = " Not A Brand ";

        // Seeding with SEED plus the major version gives the same header for the same version
        // within a run, and a different one per version.
        Random random = new Random(SEED.get() + version);
        int count = between(1, 2).randomBetween(random);
        // Each pass picks a symbol, puts it in place of a space via replaceRandom, then removes
        // that symbol from the pool so the next pass uses a different one.
        for (int i = 0; i < count; i++) {
            String replacement = getRandomChar(replacements, random);
            brand = replaceRandom(brand, " ", replacement, random);
            replacements = replacements.replace(replacement, "");
        }
        // Unreplaced spaces at the ends are trimmed; a symbol that landed at an edge stays.
        brand = brand.trim();

        int fillerVersion = between(3, 99).randomBetween(random);
        // Each part reads like "Chromium";v="120", and the filler brand gets a version drawn from
        // between(3, 99).
        var parts = asList(join.apply(brand, fillerVersion), join.apply("Chromium", version), join.apply("Google Chrome", version));
        // The shuffle uses the seeded Random, so the part order is also fixed per seed and
        // version.
        Collections.shuffle(parts, random);
        return Optional.of(String.join(", ", parts));
    }

    protected final String mozillaVersion;
    protected final String agentVersion;
    /**
     * Engine token: AppleWebKit and Safari version for Chrome, Gecko build for Firefox.
     */
    protected final String platformVersion;

    UserAgent(String mozillaVersion, String agentVersion, String platformVersion) {
        this.mozillaVersion = mozillaVersion;
        this.agentVersion = agentVersion;
        this.platformVersion = platformVersion;
    }

    protected abstract String systemDetails();

    protected abstract String platform();

    protected abstract String platformDetails();

    protected abstract String extensions();

    /**
     * An empty string stays empty, so no "()" appears in the agent.
     */
    protected String bracketedOrEmpty(String string) {
        return string.isEmpty() ? string : "("+string+")";
    }

    protected boolean isOsLinux() {
        return IS_OS_LINUX;
    }

    protected boolean isOsWindows() {
        return IS_OS_WINDOWS;
    }

    protected String systemLinux(String name) {
        return joinDetails("X11", name, "Linux x86_64");
    }

    protected String systemWindowsNT(boolean x64) {
        String os = joinMain("Windows", "NT", OS_VERSION);
        // The x64 flag appends "Win64; x64" to the Windows NT part.
        return x64 ? joinDetails(os, "Win64", "x64") : os;
    }

    protected String platformAppleWebKit() {
        return "AppleWebKit/"+platformVersion;
    }

    protected String platformGecko() {
        return "Gecko/"+platformVersion;
    }

    protected String extensionChrome(String version) {
        // Keeps only the major version and pads it with ".0.0.0".
        return "Chrome/"+version.substring(0, version.indexOf('.'))+".0.0.0";
    }

    protected String extensionSafari(String version) {
        return "Safari/"+version;
    }

    protected String extensionFirefox(String version) {
        return "Firefox/"+version;
    }

    protected String revision(String version) {
        return "rv:"+version;
    }

    protected String joinMain(String... elements) {
        return Joiner.with(" ").join(elements);
    }

    protected String joinDetails(String... details) {
        return Joiner.with("; ").join(details);
    }

    @Override
    public String toString() {
        // Order is fixed: Mozilla token, bracketed system, platform, bracketed platform details,
        // extensions.
        return joinMain("Mozilla/"+mozillaVersion, bracketedOrEmpty(systemDetails()), platform(), bracketedOrEmpty(platformDetails()), extensions());
    }

}
