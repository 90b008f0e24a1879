/*
 * Builds a fixed, ordered table of emoji code strings when the class loads, and answers two
 * lookups against it: fetching an entry by position, and testing whether any entry from a given
 * position onward contains a text fragment. Nine private add methods append their entries into one
 * list in a set order, and that order defines every index callers see. A separate list of eight
 * integers records how many entries each of the first eight add methods appends. Its running
 * totals therefore give the first index of each following group, and two derived fields hold the
 * total and the start of the flag group.
 */
package com.galnonix.utilitylibrary.emojis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has only static state and static methods, so every caller shares one table. The JVM runs the
 * static initializers below once, top to bottom, before the first call to getEmoji or
 * containsEmojiFrom returns. The position of each field declaration therefore matters as well as
 * its value.
 */
public class EmojiRegistry {

    /**
     * Eight group sizes, in the same order as the first eight add calls in the allEmojis
     * initializer. The double-brace initializer builds an anonymous ArrayList subclass and fills
     * it in its instance block. The unmodifiableList wrapper then turns any later add or set
     * through this reference into an UnsupportedOperationException. The ints are autoboxed to
     * Integer as they are added.
     */
    private static final List<Integer> codeValues = Collections.unmodifiableList(new ArrayList<Integer>() {{
        // Equals the 204 entries appended by addFacesAndPeople, so that group covers indices 0 to
        // 203.
        add(204);
        // Equals the 167 entries appended by addAnimalsAndNature. With 204 before it, that group
        // covers indices 204 to 370.
        add(167);
        // Equals the 85 entries appended by addFoodAndDrink. The running total before it is 371,
        // so that group covers indices 371 to 455.
        add(85);
        // Equals the 71 entries appended by addActivities. The running total before it is 456, so
        // that group covers indices 456 to 526.
        add(71);
        // Equals the 112 entries appended by addTravelAndPlaces. The running total before it is
        // 527, so that group covers indices 527 to 638.
        add(112);
        // Equals the 186 entries appended by addObjects. The running total before it is 639, so
        // that group covers indices 639 to 824.
        add(186);
        // Equals the 255 entries appended by addSymbols. The running total before it is 825, so
        // that group covers indices 825 to 1079.
        add(255);
        // Equals the 256 entries appended by addFlags, which cover indices 1080 to 1335. The same
        // literal 256 is subtracted in codeValueOffset, so that field lands on the first flag
        // index. No value is listed for addSkinToneVariants.
        add(256);
    }});

    /**
     * Adds up the eight group sizes, giving the number of entries appended before
     * addSkinToneVariants runs. It reads codeValues, so it must not run before that field is
     * assigned. The field declaration order below ensures that.
     */
    private static int sumCodeValues() {
        // The int accumulator cannot overflow here, because the eight values add up to only 1336.
        int result = 0;
        // Each Integer is unboxed as the loop reads it. A null element would throw
        // NullPointerException here, but every element is an autoboxed literal.
        for (int code : codeValues) {
            result += code;
        }
        // Trace: 204+167=371, +85=456, +71=527, +112=639, +186=825, +255=1080, +256=1336. That is
        // also the index of the first skin-tone variant appended by addSkinToneVariants.
        return result;
    }

    /**
     * Must be declared after codeValues. If it moved above, sumCodeValues would run while
     * codeValues was still null and the enhanced for loop would throw NullPointerException during
     * class initialization.
     */
    private static final int codeValueSum = sumCodeValues();
    /**
     * Trace: 1336 - 256 = 1080, which equals the sum of the first seven group sizes. That is the
     * index of the first entry appended by addFlags, "1f1e6_1f1e8". It relies on codeValueSum
     * being assigned on the line above.
     */
    private static final int codeValueOffset = codeValueSum - 256;

    /**
     * An anonymous ArrayList subclass whose instance initializer fills itself by passing this to
     * each add method in turn. The list is not wrapped as unmodifiable, but it is private and only
     * the methods shown touch it. It ends up with 1756 entries, indices 0 to 1755. Reordering
     * these calls shifts every index after the moved group and breaks the match with codeValues.
     */
    private static final ArrayList<EmojiCode> allEmojis = new ArrayList<EmojiCode>() {{
        // Appends indices 0 to 203. The fallback entry used by getEmoji for too-large indices is
        // therefore "1f600", the first string here.
        addFacesAndPeople(this);
        // Runs second, so its first entry lands at index 204, the first value in codeValues.
        addAnimalsAndNature(this);
        // Starts at index 371 = 204 + 167.
        addFoodAndDrink(this);
        // Starts at index 456 = 371 + 85.
        addActivities(this);
        // Starts at index 527 = 456 + 71.
        addTravelAndPlaces(this);
        // Starts at index 639 = 527 + 112.
        addObjects(this);
        // Starts at index 825 = 639 + 186.
        addSymbols(this);
        // Starts at index 1080 = 825 + 255, the same number held in codeValueOffset.
        addFlags(this);
        // Runs last and appends 420 entries, indices 1336 to 1755. It starts at codeValueSum, and
        // it is the one group with no size in codeValues.
        addSkinToneVariants(this);
    }};

    // Out-of-range indices fall back to the first emoji
    public static EmojiCode getEmoji(int index) {
        // Checks only the upper bound. An index from 0 to 1755 returns that entry, and 1756 or
        // more returns index 0, "1f600". A negative index passes the size test, and ArrayList.get
        // then throws IndexOutOfBoundsException. Examples: getEmoji(204) gives "1f436",
        // getEmoji(1336) gives "1f64c_1f3fb", and getEmoji(5000) gives "1f600".
        return index < allEmojis.size() ? allEmojis.get(index) : allEmojis.get(0);
    }

    // Checks whether any emoji at or after the given index contains the sequence
    public static boolean containsEmojiFrom(CharSequence s, int paletteSelected) {
        // Starts the scan at paletteSelected and runs to the end of the list, so a start index
        // equal to a group's first index also searches every group after it. For example, 1080
        // searches flags and skin-tone variants together. A start of 1756 or more skips the loop.
        // A negative start makes the first get throw IndexOutOfBoundsException.
        for (int i = paletteSelected; i < allEmojis.size(); i++) {
            // A substring test on whatever getCode returns, not an equality test. It stops at the
            // first hit, so at most 1756 entries are checked. If getCode returns the string given
            // to the constructor, searching "1f44d" from 0 is true at index 90, and from 1336 it
            // is true because of "1f44d_1f3fb" and its four siblings.
            if (allEmojis.get(i).getCode().contains(s)) {
                return true;
            }
        }
        // Reached when no entry in the range contains the fragment. This includes an empty range,
        // when paletteSelected is at or beyond the list size.
        return false;
    }

    /**
     * Appends its 204 entries in display order. Each string is a lowercase hexadecimal Unicode
     * code point, written with four digits below 10000 and five above. That makes entry lengths
     * vary, which matters for substring searches.
     */
    private static void addFacesAndPeople(ArrayList<EmojiCode> result) {
        // Index 0. getEmoji returns this entry for any index of 1756 or more.
        result.add(new EmojiCode("1f600"));
        result.add(new EmojiCode("1f62c"));
        result.add(new EmojiCode("1f601"));
        result.add(new EmojiCode("1f602"));
        result.add(new EmojiCode("1f603"));
        result.add(new EmojiCode("1f604"));
        result.add(new EmojiCode("1f605"));
        result.add(new EmojiCode("1f606"));
        result.add(new EmojiCode("1f607"));
        result.add(new EmojiCode("1f609"));
        result.add(new EmojiCode("1f60a"));
        result.add(new EmojiCode("1f642"));
        result.add(new EmojiCode("1f643"));
        // Index 13. This is a four-digit code between five-digit ones, so a search for "263"
        // matches it and the neighbouring "2639" at index 60, as well as entries in other groups.
        result.add(new EmojiCode("263a"));
        result.add(new EmojiCode("1f60b"));
        result.add(new EmojiCode("1f60c"));
        result.add(new EmojiCode("1f60d"));
        result.add(new EmojiCode("1f618"));
        result.add(new EmojiCode("1f617"));
        result.add(new EmojiCode("1f619"));
        result.add(new EmojiCode("1f61a"));
        result.add(new EmojiCode("1f61c"));
        result.add(new EmojiCode("1f61d"));
        result.add(new EmojiCode("1f61b"));
        result.add(new EmojiCode("1f911"));
        result.add(new EmojiCode("1f913"));
        result.add(new EmojiCode("1f60e"));
        result.add(new EmojiCode("1f917"));
        result.add(new EmojiCode("1f60f"));
        result.add(new EmojiCode("1f636"));
        result.add(new EmojiCode("1f610"));
        result.add(new EmojiCode("1f611"));
        result.add(new EmojiCode("1f612"));
        result.add(new EmojiCode("1f644"));
        result.add(new EmojiCode("1f914"));
        result.add(new EmojiCode("1f633"));
        result.add(new EmojiCode("1f61e"));
        result.add(new EmojiCode("1f614"));
        result.add(new EmojiCode("1f623"));
        result.add(new EmojiCode("1f622"));
        result.add(new EmojiCode("1f62d"));
        result.add(new EmojiCode("1f62a"));
        result.add(new EmojiCode("1f625"));
        result.add(new EmojiCode("1f630"));
        result.add(new EmojiCode("1f613"));
        result.add(new EmojiCode("1f629"));
        result.add(new EmojiCode("1f62b"));
        result.add(new EmojiCode("1f628"));
        result.add(new EmojiCode("1f631"));
        result.add(new EmojiCode("1f620"));
        result.add(new EmojiCode("1f621"));
        result.add(new EmojiCode("1f624"));
        result.add(new EmojiCode("1f616"));
        result.add(new EmojiCode("1f637"));
        result.add(new EmojiCode("1f635"));
        result.add(new EmojiCode("1f632"));
        result.add(new EmojiCode("1f61f"));
        result.add(new EmojiCode("1f626"));
        result.add(new EmojiCode("1f627"));
        result.add(new EmojiCode("1f62e"));
        result.add(new EmojiCode("2639"));
        result.add(new EmojiCode("1f641"));
        result.add(new EmojiCode("1f615"));
        result.add(new EmojiCode("1f62f"));
        result.add(new EmojiCode("1f910"));
        result.add(new EmojiCode("1f912"));
        result.add(new EmojiCode("1f915"));
        result.add(new EmojiCode("1f4a4"));
        result.add(new EmojiCode("1f634"));
        result.add(new EmojiCode("1f4a9"));
        result.add(new EmojiCode("1f608"));
        result.add(new EmojiCode("1f47f"));
        result.add(new EmojiCode("1f479"));
        result.add(new EmojiCode("1f47a"));
        result.add(new EmojiCode("1f480"));
        result.add(new EmojiCode("1f47b"));
        result.add(new EmojiCode("1f47d"));
        result.add(new EmojiCode("1f916"));
        result.add(new EmojiCode("1f63a"));
        result.add(new EmojiCode("1f638"));
        result.add(new EmojiCode("1f63b"));
        result.add(new EmojiCode("1f63d"));
        result.add(new EmojiCode("1f63c"));
        result.add(new EmojiCode("1f640"));
        result.add(new EmojiCode("1f63f"));
        result.add(new EmojiCode("1f639"));
        result.add(new EmojiCode("1f63e"));
        // Index 87. This base code reappears at index 1336 with each of the five skin-tone
        // suffixes, so a search for it matches in both groups.
        result.add(new EmojiCode("1f64c"));
        result.add(new EmojiCode("1f44f"));
        result.add(new EmojiCode("1f44b"));
        // Index 90. It is the first entry that contains "1f44d", which is the worked case in
        // containsEmojiFrom. Its five toned forms sit from index 1396.
        result.add(new EmojiCode("1f44d"));
        result.add(new EmojiCode("1f44e"));
        result.add(new EmojiCode("1f44c"));
        result.add(new EmojiCode("1f44a"));
        result.add(new EmojiCode("270a"));
        result.add(new EmojiCode("270c"));
        result.add(new EmojiCode("270b"));
        result.add(new EmojiCode("1f450"));
        result.add(new EmojiCode("1f446"));
        result.add(new EmojiCode("1f447"));
        result.add(new EmojiCode("1f449"));
        result.add(new EmojiCode("1f448"));
        result.add(new EmojiCode("1f64f"));
        // Index 103. It is one of the four-digit bases, and addSkinToneVariants appends five
        // "261d_" forms for it.
        result.add(new EmojiCode("261d"));
        result.add(new EmojiCode("1f4aa"));
        result.add(new EmojiCode("1f918"));
        result.add(new EmojiCode("1f919"));
        result.add(new EmojiCode("1f91a"));
        result.add(new EmojiCode("1f590"));
        result.add(new EmojiCode("1f595"));
        result.add(new EmojiCode("1f596"));
        result.add(new EmojiCode("1f91b"));
        result.add(new EmojiCode("1f91c"));
        result.add(new EmojiCode("1f91d"));
        result.add(new EmojiCode("1f91e"));
        result.add(new EmojiCode("1f442"));
        result.add(new EmojiCode("1f443"));
        result.add(new EmojiCode("1f440"));
        result.add(new EmojiCode("1f485"));
        result.add(new EmojiCode("1f444"));
        result.add(new EmojiCode("1f445"));
        result.add(new EmojiCode("1f472"));
        result.add(new EmojiCode("1f473"));
        result.add(new EmojiCode("1f46e"));
        result.add(new EmojiCode("1f477"));
        result.add(new EmojiCode("1f482"));
        result.add(new EmojiCode("1f476"));
        result.add(new EmojiCode("1f466"));
        result.add(new EmojiCode("1f467"));
        result.add(new EmojiCode("1f468"));
        result.add(new EmojiCode("1f469"));
        result.add(new EmojiCode("1f474"));
        result.add(new EmojiCode("1f475"));
        result.add(new EmojiCode("1f471"));
        result.add(new EmojiCode("1f385"));
        result.add(new EmojiCode("1f47c"));
        result.add(new EmojiCode("1f575"));
        result.add(new EmojiCode("1f647"));
        result.add(new EmojiCode("1f3c3"));
        result.add(new EmojiCode("1f6b6"));
        result.add(new EmojiCode("1f478"));
        result.add(new EmojiCode("1f470"));
        result.add(new EmojiCode("1f483"));
        result.add(new EmojiCode("1f46f"));
        result.add(new EmojiCode("1f46b"));
        result.add(new EmojiCode("1f46c"));
        result.add(new EmojiCode("1f46d"));
        result.add(new EmojiCode("1f646"));
        result.add(new EmojiCode("1f645"));
        result.add(new EmojiCode("1f481"));
        result.add(new EmojiCode("1f64b"));
        result.add(new EmojiCode("1f486"));
        result.add(new EmojiCode("1f487"));
        result.add(new EmojiCode("1f64e"));
        result.add(new EmojiCode("1f64d"));
        result.add(new EmojiCode("1f926"));
        result.add(new EmojiCode("1f937"));
        result.add(new EmojiCode("1f57a"));
        result.add(new EmojiCode("1f46a"));
        result.add(new EmojiCode("1f48f"));
        result.add(new EmojiCode("1f491"));
        result.add(new EmojiCode("1f920"));
        result.add(new EmojiCode("1f921"));
        result.add(new EmojiCode("1f922"));
        result.add(new EmojiCode("1f923"));
        result.add(new EmojiCode("1f924"));
        result.add(new EmojiCode("1f925"));
        result.add(new EmojiCode("1f927"));
        result.add(new EmojiCode("1f930"));
        result.add(new EmojiCode("1f933"));
        result.add(new EmojiCode("1f934"));
        result.add(new EmojiCode("1f935"));
        result.add(new EmojiCode("1f936"));
        // Index 173. Like "261d", it is a four-digit base that also appears with five skin-tone
        // suffixes in the last group.
        result.add(new EmojiCode("270d"));
        result.add(new EmojiCode("1f3a9"));
        result.add(new EmojiCode("1f451"));
        result.add(new EmojiCode("1f452"));
        result.add(new EmojiCode("1f45f"));
        result.add(new EmojiCode("1f45e"));
        result.add(new EmojiCode("1f461"));
        result.add(new EmojiCode("1f460"));
        result.add(new EmojiCode("1f462"));
        result.add(new EmojiCode("1f455"));
        result.add(new EmojiCode("1f454"));
        result.add(new EmojiCode("1f45a"));
        result.add(new EmojiCode("1f457"));
        result.add(new EmojiCode("1f3bd"));
        result.add(new EmojiCode("1f456"));
        result.add(new EmojiCode("1f458"));
        result.add(new EmojiCode("1f459"));
        result.add(new EmojiCode("1f4bc"));
        result.add(new EmojiCode("1f45c"));
        result.add(new EmojiCode("1f45d"));
        result.add(new EmojiCode("1f45b"));
        result.add(new EmojiCode("1f453"));
        result.add(new EmojiCode("1f302"));
        result.add(new EmojiCode("1f484"));
        result.add(new EmojiCode("1f48b"));
        result.add(new EmojiCode("1f48d"));
        result.add(new EmojiCode("1f48e"));
        result.add(new EmojiCode("1f463"));
        result.add(new EmojiCode("1f464"));
        result.add(new EmojiCode("1f465"));
        // Index 203, the last entry of this group. The next call's first entry lands at 204,
        // matching the first value in codeValues.
        result.add(new EmojiCode("1f5e3"));
    }

    /**
     * Appends 167 entries, the second value in codeValues, at indices 204 to 370. None of its
     * strings contains an underscore.
     */
    private static void addAnimalsAndNature(ArrayList<EmojiCode> result) {
        // Index 204. getEmoji(204) returns this entry, the first position past the 204 entries of
        // the previous group.
        result.add(new EmojiCode("1f436"));
        result.add(new EmojiCode("1f431"));
        result.add(new EmojiCode("1f42d"));
        result.add(new EmojiCode("1f439"));
        result.add(new EmojiCode("1f430"));
        result.add(new EmojiCode("1f43b"));
        result.add(new EmojiCode("1f428"));
        result.add(new EmojiCode("1f42f"));
        result.add(new EmojiCode("1f981"));
        result.add(new EmojiCode("1f42e"));
        result.add(new EmojiCode("1f437"));
        result.add(new EmojiCode("1f43d"));
        result.add(new EmojiCode("1f438"));
        result.add(new EmojiCode("1f648"));
        result.add(new EmojiCode("1f649"));
        result.add(new EmojiCode("1f64a"));
        result.add(new EmojiCode("1f435"));
        result.add(new EmojiCode("1f412"));
        result.add(new EmojiCode("1f43a"));
        result.add(new EmojiCode("1f417"));
        result.add(new EmojiCode("1f434"));
        result.add(new EmojiCode("1f411"));
        result.add(new EmojiCode("1f418"));
        result.add(new EmojiCode("1f43c"));
        result.add(new EmojiCode("1f427"));
        result.add(new EmojiCode("1f426"));
        result.add(new EmojiCode("1f424"));
        result.add(new EmojiCode("1f425"));
        result.add(new EmojiCode("1f423"));
        result.add(new EmojiCode("1f414"));
        result.add(new EmojiCode("1f40d"));
        result.add(new EmojiCode("1f422"));
        result.add(new EmojiCode("1f41b"));
        result.add(new EmojiCode("1f41d"));
        result.add(new EmojiCode("1f41c"));
        result.add(new EmojiCode("1f41e"));
        result.add(new EmojiCode("1f40c"));
        result.add(new EmojiCode("1f419"));
        result.add(new EmojiCode("1f41a"));
        result.add(new EmojiCode("1f420"));
        result.add(new EmojiCode("1f41f"));
        result.add(new EmojiCode("1f42c"));
        result.add(new EmojiCode("1f433"));
        result.add(new EmojiCode("1f40b"));
        result.add(new EmojiCode("1f404"));
        result.add(new EmojiCode("1f40f"));
        result.add(new EmojiCode("1f400"));
        result.add(new EmojiCode("1f403"));
        result.add(new EmojiCode("1f405"));
        result.add(new EmojiCode("1f407"));
        result.add(new EmojiCode("1f40e"));
        result.add(new EmojiCode("1f410"));
        result.add(new EmojiCode("1f413"));
        result.add(new EmojiCode("1f415"));
        result.add(new EmojiCode("1f416"));
        result.add(new EmojiCode("1f401"));
        result.add(new EmojiCode("1f402"));
        result.add(new EmojiCode("1f421"));
        result.add(new EmojiCode("1f42b"));
        result.add(new EmojiCode("1f42a"));
        result.add(new EmojiCode("1f406"));
        result.add(new EmojiCode("1f408"));
        result.add(new EmojiCode("1f429"));
        result.add(new EmojiCode("1f980"));
        result.add(new EmojiCode("1f982"));
        result.add(new EmojiCode("1f983"));
        result.add(new EmojiCode("1f984"));
        result.add(new EmojiCode("1f985"));
        result.add(new EmojiCode("1f986"));
        result.add(new EmojiCode("1f987"));
        result.add(new EmojiCode("1f988"));
        result.add(new EmojiCode("1f989"));
        result.add(new EmojiCode("1f98a"));
        result.add(new EmojiCode("1f98b"));
        result.add(new EmojiCode("1f98c"));
        result.add(new EmojiCode("1f98d"));
        result.add(new EmojiCode("1f98e"));
        result.add(new EmojiCode("1f98f"));
        result.add(new EmojiCode("1f990"));
        result.add(new EmojiCode("1f991"));
        result.add(new EmojiCode("1f43f"));
        result.add(new EmojiCode("1f54a"));
        result.add(new EmojiCode("1f3f5"));
        result.add(new EmojiCode("1f577"));
        result.add(new EmojiCode("1f43e"));
        result.add(new EmojiCode("1f409"));
        result.add(new EmojiCode("1f432"));
        result.add(new EmojiCode("1f40a"));
        result.add(new EmojiCode("1f335"));
        result.add(new EmojiCode("1f334"));
        result.add(new EmojiCode("1f332"));
        result.add(new EmojiCode("1f38d"));
        result.add(new EmojiCode("1f384"));
        result.add(new EmojiCode("1f38b"));
        result.add(new EmojiCode("1f333"));
        result.add(new EmojiCode("1f331"));
        result.add(new EmojiCode("1f940"));
        // Index 301 = 204 + 97. It is a four-digit code in a group that is otherwise mostly
        // five-digit.
        result.add(new EmojiCode("2618"));
        result.add(new EmojiCode("1f340"));
        result.add(new EmojiCode("1f490"));
        result.add(new EmojiCode("1f338"));
        result.add(new EmojiCode("1f337"));
        result.add(new EmojiCode("1f339"));
        result.add(new EmojiCode("1f33b"));
        result.add(new EmojiCode("1f33a"));
        result.add(new EmojiCode("1f341"));
        result.add(new EmojiCode("1f343"));
        result.add(new EmojiCode("1f342"));
        result.add(new EmojiCode("1f33f"));
        result.add(new EmojiCode("1f33e"));
        result.add(new EmojiCode("1f33c"));
        result.add(new EmojiCode("1f344"));
        result.add(new EmojiCode("1f330"));
        result.add(new EmojiCode("1f383"));
        result.add(new EmojiCode("1f578"));
        result.add(new EmojiCode("1f310"));
        result.add(new EmojiCode("1f30d"));
        result.add(new EmojiCode("1f30e"));
        result.add(new EmojiCode("1f30f"));
        result.add(new EmojiCode("1f31e"));
        result.add(new EmojiCode("1f31d"));
        result.add(new EmojiCode("1f31a"));
        result.add(new EmojiCode("1f311"));
        result.add(new EmojiCode("1f312"));
        result.add(new EmojiCode("1f313"));
        result.add(new EmojiCode("1f314"));
        result.add(new EmojiCode("1f315"));
        result.add(new EmojiCode("1f316"));
        result.add(new EmojiCode("1f317"));
        result.add(new EmojiCode("1f318"));
        result.add(new EmojiCode("1f31c"));
        result.add(new EmojiCode("1f31b"));
        result.add(new EmojiCode("1f319"));
        result.add(new EmojiCode("2b50"));
        result.add(new EmojiCode("1f4ab"));
        result.add(new EmojiCode("2728"));
        result.add(new EmojiCode("1f31f"));
        result.add(new EmojiCode("2600"));
        result.add(new EmojiCode("26c5"));
        result.add(new EmojiCode("2601"));
        result.add(new EmojiCode("2614"));
        result.add(new EmojiCode("2602"));
        result.add(new EmojiCode("2603"));
        result.add(new EmojiCode("2604"));
        result.add(new EmojiCode("2744"));
        result.add(new EmojiCode("26c4"));
        result.add(new EmojiCode("1f300"));
        result.add(new EmojiCode("1f308"));
        result.add(new EmojiCode("1f30a"));
        result.add(new EmojiCode("1f4a6"));
        result.add(new EmojiCode("1f4a7"));
        result.add(new EmojiCode("1f324"));
        result.add(new EmojiCode("1f325"));
        result.add(new EmojiCode("1f326"));
        result.add(new EmojiCode("1f327"));
        result.add(new EmojiCode("1f328"));
        result.add(new EmojiCode("1f329"));
        result.add(new EmojiCode("26a1"));
        result.add(new EmojiCode("26c8"));
        result.add(new EmojiCode("1f32a"));
        result.add(new EmojiCode("1f4a8"));
        result.add(new EmojiCode("1f32b"));
        result.add(new EmojiCode("1f32c"));
        result.add(new EmojiCode("1f525"));
        result.add(new EmojiCode("1f4a5"));
        result.add(new EmojiCode("1f4a2"));
        // Index 370, the last entry of this group. 204 + 167 - 1 = 370.
        result.add(new EmojiCode("1f30b"));
    }

    /**
     * Appends 85 entries, the third value in codeValues, at indices 371 to 455.
     */
    private static void addFoodAndDrink(ArrayList<EmojiCode> result) {
        // Index 371 = 204 + 167, the running total of the first two codeValues entries.
        result.add(new EmojiCode("1f34e"));
        result.add(new EmojiCode("1f34f"));
        result.add(new EmojiCode("1f34a"));
        result.add(new EmojiCode("1f34b"));
        result.add(new EmojiCode("1f352"));
        result.add(new EmojiCode("1f347"));
        result.add(new EmojiCode("1f349"));
        result.add(new EmojiCode("1f353"));
        result.add(new EmojiCode("1f351"));
        result.add(new EmojiCode("1f348"));
        result.add(new EmojiCode("1f34c"));
        result.add(new EmojiCode("1f350"));
        result.add(new EmojiCode("1f34d"));
        result.add(new EmojiCode("1f360"));
        result.add(new EmojiCode("1f346"));
        result.add(new EmojiCode("1f345"));
        result.add(new EmojiCode("1f33d"));
        result.add(new EmojiCode("1f950"));
        result.add(new EmojiCode("1f951"));
        result.add(new EmojiCode("1f952"));
        result.add(new EmojiCode("1f953"));
        result.add(new EmojiCode("1f954"));
        result.add(new EmojiCode("1f955"));
        result.add(new EmojiCode("1f956"));
        result.add(new EmojiCode("1f374"));
        result.add(new EmojiCode("1f355"));
        result.add(new EmojiCode("1f354"));
        result.add(new EmojiCode("1f35f"));
        result.add(new EmojiCode("1f9c0"));
        result.add(new EmojiCode("1f357"));
        result.add(new EmojiCode("1f356"));
        result.add(new EmojiCode("1f35d"));
        result.add(new EmojiCode("1f35b"));
        result.add(new EmojiCode("1f364"));
        result.add(new EmojiCode("1f371"));
        result.add(new EmojiCode("1f363"));
        result.add(new EmojiCode("1f365"));
        result.add(new EmojiCode("1f359"));
        result.add(new EmojiCode("1f358"));
        result.add(new EmojiCode("1f35a"));
        result.add(new EmojiCode("1f35c"));
        result.add(new EmojiCode("1f372"));
        result.add(new EmojiCode("1f362"));
        result.add(new EmojiCode("1f361"));
        result.add(new EmojiCode("1f373"));
        result.add(new EmojiCode("1f35e"));
        result.add(new EmojiCode("1f369"));
        result.add(new EmojiCode("1f36e"));
        result.add(new EmojiCode("1f366"));
        result.add(new EmojiCode("1f368"));
        result.add(new EmojiCode("1f367"));
        result.add(new EmojiCode("1f382"));
        result.add(new EmojiCode("1f370"));
        result.add(new EmojiCode("1f36a"));
        result.add(new EmojiCode("1f36b"));
        result.add(new EmojiCode("1f36c"));
        result.add(new EmojiCode("1f36d"));
        result.add(new EmojiCode("1f36f"));
        result.add(new EmojiCode("1f957"));
        result.add(new EmojiCode("1f958"));
        result.add(new EmojiCode("1f959"));
        result.add(new EmojiCode("1f95a"));
        result.add(new EmojiCode("1f95b"));
        result.add(new EmojiCode("1f95c"));
        result.add(new EmojiCode("1f95d"));
        result.add(new EmojiCode("1f95e"));
        result.add(new EmojiCode("1f944"));
        result.add(new EmojiCode("1f32d"));
        result.add(new EmojiCode("1f32e"));
        result.add(new EmojiCode("1f32f"));
        result.add(new EmojiCode("1f336"));
        result.add(new EmojiCode("1f37d"));
        result.add(new EmojiCode("1f37f"));
        result.add(new EmojiCode("1f37e"));
        // Index 445 = 371 + 74. It is the only four-digit code in this group, so a four-character
        // fragment such as "2615" can match here but cannot match any five-digit entry in this
        // group exactly.
        result.add(new EmojiCode("2615"));
        result.add(new EmojiCode("1f375"));
        result.add(new EmojiCode("1f376"));
        result.add(new EmojiCode("1f37c"));
        result.add(new EmojiCode("1f37a"));
        result.add(new EmojiCode("1f37b"));
        result.add(new EmojiCode("1f378"));
        result.add(new EmojiCode("1f379"));
        result.add(new EmojiCode("1f377"));
        result.add(new EmojiCode("1f942"));
        // Index 455, the last food entry. 371 + 85 - 1 = 455.
        result.add(new EmojiCode("1f943"));
    }

    /**
     * Appends 71 entries, the fourth value in codeValues, at indices 456 to 526.
     */
    private static void addActivities(ArrayList<EmojiCode> result) {
        // Index 456 = 371 + 85.
        result.add(new EmojiCode("1f3c8"));
        result.add(new EmojiCode("1f3c0"));
        result.add(new EmojiCode("26be"));
        result.add(new EmojiCode("1f3d0"));
        result.add(new EmojiCode("1f3c9"));
        result.add(new EmojiCode("26bd"));
        result.add(new EmojiCode("1f945"));
        result.add(new EmojiCode("1f3cf"));
        result.add(new EmojiCode("1f3d1"));
        result.add(new EmojiCode("1f3be"));
        result.add(new EmojiCode("1f3f8"));
        result.add(new EmojiCode("1f3d2"));
        result.add(new EmojiCode("1f3d3"));
        result.add(new EmojiCode("1f3f9"));
        result.add(new EmojiCode("1f3af"));
        result.add(new EmojiCode("1f3b1"));
        result.add(new EmojiCode("1f3b3"));
        result.add(new EmojiCode("26f3"));
        result.add(new EmojiCode("1f6b5"));
        result.add(new EmojiCode("1f6b4"));
        result.add(new EmojiCode("1f3c7"));
        result.add(new EmojiCode("1f3c1"));
        result.add(new EmojiCode("1f3c6"));
        result.add(new EmojiCode("1f3c5"));
        result.add(new EmojiCode("1f396"));
        result.add(new EmojiCode("1f947"));
        result.add(new EmojiCode("1f948"));
        result.add(new EmojiCode("1f949"));
        result.add(new EmojiCode("1f3bf"));
        result.add(new EmojiCode("1f3c2"));
        result.add(new EmojiCode("26f8"));
        result.add(new EmojiCode("1f3ca"));
        result.add(new EmojiCode("1f3c4"));
        // Index 489 = 456 + 33. This base also appears with the five skin-tone suffixes in the
        // last group, so a search for "1f6c0" from 0 is true here first.
        result.add(new EmojiCode("1f6c0"));
        result.add(new EmojiCode("1f3a3"));
        result.add(new EmojiCode("1f47e"));
        result.add(new EmojiCode("1f3cc"));
        result.add(new EmojiCode("1f3cd"));
        result.add(new EmojiCode("1f3ce"));
        result.add(new EmojiCode("26f7"));
        result.add(new EmojiCode("1f938"));
        result.add(new EmojiCode("1f939"));
        result.add(new EmojiCode("1f93a"));
        result.add(new EmojiCode("1f93c"));
        result.add(new EmojiCode("1f93d"));
        result.add(new EmojiCode("1f93e"));
        // Index 502 = 456 + 46. Its toned forms "26f9_1f3fb" to "26f9_1f3ff" are the last five
        // entries of the whole list, at 1751 to 1755.
        result.add(new EmojiCode("26f9"));
        result.add(new EmojiCode("1f3cb"));
        result.add(new EmojiCode("1f574"));
        result.add(new EmojiCode("1f6cc"));
        result.add(new EmojiCode("1f94a"));
        result.add(new EmojiCode("1f94b"));
        result.add(new EmojiCode("1f397"));
        result.add(new EmojiCode("1f3b2"));
        result.add(new EmojiCode("1f3b0"));
        result.add(new EmojiCode("1f3ae"));
        result.add(new EmojiCode("1f3ac"));
        result.add(new EmojiCode("1f3a4"));
        result.add(new EmojiCode("1f3a7"));
        result.add(new EmojiCode("1f3bc"));
        result.add(new EmojiCode("1f3b5"));
        result.add(new EmojiCode("1f3b6"));
        result.add(new EmojiCode("1f3b9"));
        result.add(new EmojiCode("1f3bb"));
        result.add(new EmojiCode("1f3ba"));
        result.add(new EmojiCode("1f3b7"));
        result.add(new EmojiCode("1f3b8"));
        result.add(new EmojiCode("1f941"));
        result.add(new EmojiCode("1f3ad"));
        result.add(new EmojiCode("1f3a8"));
        // Index 526, the last activities entry. 456 + 71 - 1 = 526.
        result.add(new EmojiCode("1f3aa"));
    }

    /**
     * Appends 112 entries, the fifth value in codeValues, at indices 527 to 638.
     */
    private static void addTravelAndPlaces(ArrayList<EmojiCode> result) {
        // Index 527 = 456 + 71.
        result.add(new EmojiCode("1f697"));
        result.add(new EmojiCode("1f699"));
        result.add(new EmojiCode("1f698"));
        result.add(new EmojiCode("1f695"));
        result.add(new EmojiCode("1f696"));
        result.add(new EmojiCode("1f69a"));
        result.add(new EmojiCode("1f68d"));
        result.add(new EmojiCode("1f68e"));
        result.add(new EmojiCode("1f68c"));
        result.add(new EmojiCode("1f69b"));
        result.add(new EmojiCode("1f692"));
        result.add(new EmojiCode("1f690"));
        result.add(new EmojiCode("1f69c"));
        result.add(new EmojiCode("1f6f4"));
        result.add(new EmojiCode("1f6f5"));
        result.add(new EmojiCode("1f6b2"));
        result.add(new EmojiCode("1f6a8"));
        result.add(new EmojiCode("1f693"));
        result.add(new EmojiCode("1f694"));
        result.add(new EmojiCode("1f691"));
        result.add(new EmojiCode("1f4ba"));
        result.add(new EmojiCode("1f68b"));
        result.add(new EmojiCode("1f681"));
        result.add(new EmojiCode("1f682"));
        result.add(new EmojiCode("1f68a"));
        result.add(new EmojiCode("1f689"));
        result.add(new EmojiCode("1f69e"));
        result.add(new EmojiCode("1f686"));
        result.add(new EmojiCode("1f684"));
        result.add(new EmojiCode("1f688"));
        result.add(new EmojiCode("1f69d"));
        result.add(new EmojiCode("1f683"));
        result.add(new EmojiCode("1f6a1"));
        result.add(new EmojiCode("1f69f"));
        result.add(new EmojiCode("1f6f6"));
        result.add(new EmojiCode("1f6a0"));
        // Index 563 = 527 + 36. A base with toned forms in the last group, so
        // containsEmojiFrom("1f6a3", 564) is still true through those variants.
        result.add(new EmojiCode("1f6a3"));
        result.add(new EmojiCode("26f5"));
        result.add(new EmojiCode("1f6a4"));
        result.add(new EmojiCode("1f6e5"));
        result.add(new EmojiCode("1f6a2"));
        result.add(new EmojiCode("26f4"));
        result.add(new EmojiCode("1f6f3"));
        result.add(new EmojiCode("2693"));
        result.add(new EmojiCode("1f6e9"));
        result.add(new EmojiCode("2708"));
        result.add(new EmojiCode("1f6eb"));
        result.add(new EmojiCode("1f6ec"));
        result.add(new EmojiCode("1f680"));
        result.add(new EmojiCode("1f6f0"));
        result.add(new EmojiCode("1f68f"));
        result.add(new EmojiCode("1f3ab"));
        result.add(new EmojiCode("1f6a5"));
        result.add(new EmojiCode("1f6a6"));
        result.add(new EmojiCode("1f3a0"));
        result.add(new EmojiCode("1f3a1"));
        result.add(new EmojiCode("1f3a2"));
        result.add(new EmojiCode("1f6a7"));
        result.add(new EmojiCode("1f3d7"));
        result.add(new EmojiCode("26fd"));
        result.add(new EmojiCode("1f3da"));
        result.add(new EmojiCode("1f3d9"));
        result.add(new EmojiCode("1f3d8"));
        result.add(new EmojiCode("1f3e0"));
        result.add(new EmojiCode("1f3e1"));
        result.add(new EmojiCode("1f3eb"));
        result.add(new EmojiCode("1f3e2"));
        result.add(new EmojiCode("1f3e3"));
        result.add(new EmojiCode("1f3e5"));
        result.add(new EmojiCode("1f3e6"));
        result.add(new EmojiCode("1f3ea"));
        result.add(new EmojiCode("1f3e9"));
        result.add(new EmojiCode("1f3e8"));
        result.add(new EmojiCode("1f492"));
        result.add(new EmojiCode("26ea"));
        result.add(new EmojiCode("1f3ec"));
        result.add(new EmojiCode("1f3e4"));
        result.add(new EmojiCode("1f307"));
        result.add(new EmojiCode("1f306"));
        result.add(new EmojiCode("1f301"));
        result.add(new EmojiCode("1f54b"));
        result.add(new EmojiCode("1f54c"));
        result.add(new EmojiCode("1f54d"));
        result.add(new EmojiCode("26e9"));
        result.add(new EmojiCode("1f3ef"));
        result.add(new EmojiCode("1f3f0"));
        result.add(new EmojiCode("1f3df"));
        result.add(new EmojiCode("1f5fd"));
        result.add(new EmojiCode("1f5ff"));
        result.add(new EmojiCode("1f3db"));
        result.add(new EmojiCode("1f5fc"));
        result.add(new EmojiCode("1f3ed"));
        result.add(new EmojiCode("26f2"));
        result.add(new EmojiCode("1f5fe"));
        result.add(new EmojiCode("1f6e3"));
        result.add(new EmojiCode("1f6e4"));
        result.add(new EmojiCode("1f5fb"));
        result.add(new EmojiCode("1f3d4"));
        result.add(new EmojiCode("1f3d5"));
        result.add(new EmojiCode("1f391"));
        result.add(new EmojiCode("26f0"));
        result.add(new EmojiCode("26f1"));
        result.add(new EmojiCode("1f3d6"));
        result.add(new EmojiCode("1f304"));
        result.add(new EmojiCode("1f305"));
        result.add(new EmojiCode("1f309"));
        result.add(new EmojiCode("1f30c"));
        result.add(new EmojiCode("1f387"));
        result.add(new EmojiCode("26fa"));
        result.add(new EmojiCode("1f3dc"));
        result.add(new EmojiCode("1f3dd"));
        // Index 638, the last travel entry. 527 + 112 - 1 = 638.
        result.add(new EmojiCode("1f3de"));
    }

    /**
     * Appends 186 entries, the sixth value in codeValues, at indices 639 to 824. This group holds
     * the only underscore-joined entry outside the flag and skin-tone groups.
     */
    private static void addObjects(ArrayList<EmojiCode> result) {
        // Index 639 = 527 + 112.
        result.add(new EmojiCode("231a"));
        result.add(new EmojiCode("1f4f1"));
        result.add(new EmojiCode("1f4f2"));
        result.add(new EmojiCode("1f4bb"));
        result.add(new EmojiCode("2328"));
        result.add(new EmojiCode("1f5a5"));
        result.add(new EmojiCode("1f5a8"));
        result.add(new EmojiCode("1f5b1"));
        result.add(new EmojiCode("1f5b2"));
        result.add(new EmojiCode("1f579"));
        result.add(new EmojiCode("1f4bd"));
        result.add(new EmojiCode("1f4be"));
        result.add(new EmojiCode("1f4bf"));
        result.add(new EmojiCode("1f4c0"));
        result.add(new EmojiCode("1f4fc"));
        result.add(new EmojiCode("1f4f7"));
        result.add(new EmojiCode("1f4f8"));
        result.add(new EmojiCode("1f4f9"));
        result.add(new EmojiCode("1f3a5"));
        result.add(new EmojiCode("1f4fd"));
        result.add(new EmojiCode("1f39e"));
        result.add(new EmojiCode("1f4de"));
        result.add(new EmojiCode("260e"));
        result.add(new EmojiCode("1f4df"));
        result.add(new EmojiCode("1f4e0"));
        result.add(new EmojiCode("1f4e1"));
        result.add(new EmojiCode("1f4fa"));
        result.add(new EmojiCode("1f4fb"));
        result.add(new EmojiCode("1f399"));
        result.add(new EmojiCode("1f39a"));
        result.add(new EmojiCode("1f39b"));
        result.add(new EmojiCode("23f1"));
        result.add(new EmojiCode("23f2"));
        result.add(new EmojiCode("23f0"));
        result.add(new EmojiCode("1f570"));
        result.add(new EmojiCode("23f3"));
        result.add(new EmojiCode("231b"));
        result.add(new EmojiCode("1f50b"));
        result.add(new EmojiCode("1f50c"));
        result.add(new EmojiCode("1f4a1"));
        result.add(new EmojiCode("1f526"));
        result.add(new EmojiCode("1f56f"));
        result.add(new EmojiCode("1f54e"));
        result.add(new EmojiCode("1f4b0"));
        result.add(new EmojiCode("1f4b4"));
        result.add(new EmojiCode("1f4b5"));
        result.add(new EmojiCode("1f4b7"));
        result.add(new EmojiCode("1f4b6"));
        result.add(new EmojiCode("1f4b3"));
        result.add(new EmojiCode("1f4b8"));
        result.add(new EmojiCode("1f3e7"));
        result.add(new EmojiCode("2696"));
        result.add(new EmojiCode("1f527"));
        result.add(new EmojiCode("1f528"));
        result.add(new EmojiCode("2692"));
        result.add(new EmojiCode("1f6e0"));
        result.add(new EmojiCode("26cf"));
        result.add(new EmojiCode("1f529"));
        result.add(new EmojiCode("2699"));
        result.add(new EmojiCode("26d3"));
        result.add(new EmojiCode("1f4a3"));
        result.add(new EmojiCode("1f52b"));
        result.add(new EmojiCode("1f52a"));
        result.add(new EmojiCode("2694"));
        result.add(new EmojiCode("1f5e1"));
        result.add(new EmojiCode("1f6e1"));
        result.add(new EmojiCode("1f6ac"));
        result.add(new EmojiCode("1f6e2"));
        result.add(new EmojiCode("2620"));
        result.add(new EmojiCode("26b0"));
        result.add(new EmojiCode("26b1"));
        result.add(new EmojiCode("1f3fa"));
        result.add(new EmojiCode("1f52e"));
        result.add(new EmojiCode("1f4ff"));
        result.add(new EmojiCode("1f488"));
        result.add(new EmojiCode("2697"));
        result.add(new EmojiCode("1f52d"));
        result.add(new EmojiCode("1f52c"));
        result.add(new EmojiCode("1f48a"));
        result.add(new EmojiCode("1f489"));
        result.add(new EmojiCode("1f321"));
        result.add(new EmojiCode("26d1"));
        result.add(new EmojiCode("1f3f7"));
        result.add(new EmojiCode("1f516"));
        result.add(new EmojiCode("1f6c1"));
        result.add(new EmojiCode("1f6bf"));
        result.add(new EmojiCode("1f6bd"));
        result.add(new EmojiCode("1f511"));
        result.add(new EmojiCode("1f5dd"));
        result.add(new EmojiCode("1f6cb"));
        result.add(new EmojiCode("1f6cf"));
        result.add(new EmojiCode("1f6aa"));
        result.add(new EmojiCode("1f6ce"));
        result.add(new EmojiCode("1f5bc"));
        result.add(new EmojiCode("1f5fa"));
        result.add(new EmojiCode("1f6cd"));
        result.add(new EmojiCode("1f388"));
        result.add(new EmojiCode("1f38f"));
        result.add(new EmojiCode("1f380"));
        result.add(new EmojiCode("1f381"));
        result.add(new EmojiCode("1f389"));
        result.add(new EmojiCode("1f38a"));
        result.add(new EmojiCode("1f38e"));
        result.add(new EmojiCode("1f390"));
        result.add(new EmojiCode("1f38c"));
        result.add(new EmojiCode("1f3ee"));
        result.add(new EmojiCode("1f573"));
        result.add(new EmojiCode("2709"));
        result.add(new EmojiCode("1f4e9"));
        result.add(new EmojiCode("1f4e8"));
        result.add(new EmojiCode("1f4e7"));
        result.add(new EmojiCode("1f48c"));
        result.add(new EmojiCode("1f4ee"));
        result.add(new EmojiCode("1f4eb"));
        result.add(new EmojiCode("1f4ea"));
        result.add(new EmojiCode("1f4ec"));
        result.add(new EmojiCode("1f4ed"));
        result.add(new EmojiCode("1f4e6"));
        result.add(new EmojiCode("1f4ef"));
        result.add(new EmojiCode("1f4e5"));
        result.add(new EmojiCode("1f4e4"));
        result.add(new EmojiCode("1f4dc"));
        result.add(new EmojiCode("1f4dd"));
        result.add(new EmojiCode("1f4c4"));
        result.add(new EmojiCode("1f4c3"));
        result.add(new EmojiCode("1f4d1"));
        result.add(new EmojiCode("1f4ca"));
        result.add(new EmojiCode("1f4c8"));
        result.add(new EmojiCode("1f4c9"));
        result.add(new EmojiCode("1f4cb"));
        result.add(new EmojiCode("1f5d2"));
        result.add(new EmojiCode("1f5d3"));
        result.add(new EmojiCode("1f4c5"));
        result.add(new EmojiCode("1f4c6"));
        result.add(new EmojiCode("1f4c7"));
        result.add(new EmojiCode("1f5c3"));
        result.add(new EmojiCode("1f5f3"));
        result.add(new EmojiCode("1f5c4"));
        result.add(new EmojiCode("1f5dc"));
        result.add(new EmojiCode("1f5d1"));
        result.add(new EmojiCode("1f4c1"));
        result.add(new EmojiCode("1f4c2"));
        result.add(new EmojiCode("1f5c2"));
        result.add(new EmojiCode("1f5de"));
        result.add(new EmojiCode("1f4f0"));
        result.add(new EmojiCode("1f4d5"));
        result.add(new EmojiCode("1f4d7"));
        result.add(new EmojiCode("1f4d8"));
        result.add(new EmojiCode("1f4d9"));
        result.add(new EmojiCode("1f4d3"));
        result.add(new EmojiCode("1f4d4"));
        result.add(new EmojiCode("1f4d2"));
        result.add(new EmojiCode("1f4da"));
        result.add(new EmojiCode("1f4d6"));
        result.add(new EmojiCode("1f4ce"));
        result.add(new EmojiCode("1f587"));
        result.add(new EmojiCode("2702"));
        result.add(new EmojiCode("1f4d0"));
        result.add(new EmojiCode("1f4cf"));
        result.add(new EmojiCode("1f4cc"));
        result.add(new EmojiCode("1f4cd"));
        result.add(new EmojiCode("1f6a9"));
        result.add(new EmojiCode("1f3f3"));
        result.add(new EmojiCode("1f3f4"));
        result.add(new EmojiCode("1f513"));
        result.add(new EmojiCode("1f512"));
        result.add(new EmojiCode("1f50f"));
        result.add(new EmojiCode("1f510"));
        result.add(new EmojiCode("1f39f"));
        result.add(new EmojiCode("1f58a"));
        result.add(new EmojiCode("1f58b"));
        result.add(new EmojiCode("2712"));
        result.add(new EmojiCode("1f58c"));
        result.add(new EmojiCode("270f"));
        result.add(new EmojiCode("1f58d"));
        result.add(new EmojiCode("1f4db"));
        // Index 815. The next entry also contains this string, so a search for "1f441" matches two
        // neighbouring entries.
        result.add(new EmojiCode("1f441"));
        // Index 816. The underscore joins two code points, as in flags and skin-tone variants.
        // Because of this entry, a search for "1f5e8" from index 0 is true here before reaching
        // the standalone "1f5e8" at index 1014.
        result.add(new EmojiCode("1f441_1f5e8"));
        result.add(new EmojiCode("1f50e"));
        result.add(new EmojiCode("1f50d"));
        result.add(new EmojiCode("1f320"));
        result.add(new EmojiCode("1f576"));
        result.add(new EmojiCode("1f6d2"));
        result.add(new EmojiCode("1f392"));
        result.add(new EmojiCode("1f393"));
        // Index 824, the last objects entry. 639 + 186 - 1 = 824.
        result.add(new EmojiCode("1f386"));
    }

    /**
     * Appends 255 entries, the seventh value in codeValues, at indices 825 to 1079. The group
     * mixes four- and five-digit codes. It includes bare digit, number-sign and asterisk code
     * points with nothing joined to them.
     */
    private static void addSymbols(ArrayList<EmojiCode> result) {
        // Index 825 = 639 + 186.
        result.add(new EmojiCode("1f49b"));
        result.add(new EmojiCode("1f49c"));
        result.add(new EmojiCode("1f499"));
        result.add(new EmojiCode("2764"));
        result.add(new EmojiCode("1f49a"));
        result.add(new EmojiCode("1f494"));
        result.add(new EmojiCode("2763"));
        result.add(new EmojiCode("1f49f"));
        result.add(new EmojiCode("1f497"));
        result.add(new EmojiCode("1f493"));
        result.add(new EmojiCode("1f495"));
        result.add(new EmojiCode("1f496"));
        result.add(new EmojiCode("1f498"));
        result.add(new EmojiCode("1f49e"));
        result.add(new EmojiCode("1f49d"));
        // Index 840. This and the next nine entries are "0031" to "0039" and then "0030", so digit
        // zero comes last at index 849. A search for "003" is true for all ten.
        result.add(new EmojiCode("0031"));
        result.add(new EmojiCode("0032"));
        result.add(new EmojiCode("0033"));
        result.add(new EmojiCode("0034"));
        result.add(new EmojiCode("0035"));
        result.add(new EmojiCode("0036"));
        result.add(new EmojiCode("0037"));
        result.add(new EmojiCode("0038"));
        result.add(new EmojiCode("0039"));
        result.add(new EmojiCode("0030"));
        result.add(new EmojiCode("1f51f"));
        // Index 851. This and the next entry, "002a" at 852, use four digits with leading zeros,
        // like the digit entries above them.
        result.add(new EmojiCode("0023"));
        result.add(new EmojiCode("002a"));
        result.add(new EmojiCode("1f522"));
        result.add(new EmojiCode("1f523"));
        result.add(new EmojiCode("2b06"));
        result.add(new EmojiCode("2b07"));
        result.add(new EmojiCode("2b05"));
        result.add(new EmojiCode("27a1"));
        result.add(new EmojiCode("1f520"));
        result.add(new EmojiCode("1f521"));
        result.add(new EmojiCode("1f524"));
        result.add(new EmojiCode("2197"));
        result.add(new EmojiCode("2196"));
        result.add(new EmojiCode("2198"));
        result.add(new EmojiCode("2199"));
        result.add(new EmojiCode("2194"));
        result.add(new EmojiCode("2195"));
        result.add(new EmojiCode("1f504"));
        result.add(new EmojiCode("25c0"));
        result.add(new EmojiCode("25b6"));
        result.add(new EmojiCode("1f53c"));
        result.add(new EmojiCode("1f53d"));
        result.add(new EmojiCode("21a9"));
        result.add(new EmojiCode("21aa"));
        result.add(new EmojiCode("2139"));
        result.add(new EmojiCode("23cf"));
        result.add(new EmojiCode("23ed"));
        result.add(new EmojiCode("23ee"));
        result.add(new EmojiCode("23ef"));
        result.add(new EmojiCode("23f8"));
        result.add(new EmojiCode("23f9"));
        result.add(new EmojiCode("23fa"));
        result.add(new EmojiCode("23ea"));
        result.add(new EmojiCode("23e9"));
        result.add(new EmojiCode("23eb"));
        result.add(new EmojiCode("23ec"));
        result.add(new EmojiCode("2935"));
        result.add(new EmojiCode("2934"));
        result.add(new EmojiCode("1f197"));
        result.add(new EmojiCode("1f500"));
        result.add(new EmojiCode("1f501"));
        result.add(new EmojiCode("1f502"));
        result.add(new EmojiCode("1f195"));
        result.add(new EmojiCode("1f199"));
        result.add(new EmojiCode("1f192"));
        result.add(new EmojiCode("1f193"));
        result.add(new EmojiCode("1f196"));
        result.add(new EmojiCode("1f4f6"));
        result.add(new EmojiCode("1f3a6"));
        result.add(new EmojiCode("1f201"));
        result.add(new EmojiCode("1f6bb"));
        result.add(new EmojiCode("1f6b9"));
        result.add(new EmojiCode("1f6be"));
        result.add(new EmojiCode("1f6b0"));
        result.add(new EmojiCode("1f6ae"));
        result.add(new EmojiCode("1f17f"));
        result.add(new EmojiCode("267f"));
        result.add(new EmojiCode("1f202"));
        result.add(new EmojiCode("24c2"));
        result.add(new EmojiCode("1f6c2"));
        result.add(new EmojiCode("1f6c4"));
        result.add(new EmojiCode("1f6c5"));
        result.add(new EmojiCode("1f6c3"));
        result.add(new EmojiCode("1f22f"));
        result.add(new EmojiCode("1f4b9"));
        result.add(new EmojiCode("1f23a"));
        result.add(new EmojiCode("1f236"));
        result.add(new EmojiCode("1f21a"));
        result.add(new EmojiCode("1f6bc"));
        result.add(new EmojiCode("1f237"));
        result.add(new EmojiCode("1f238"));
        result.add(new EmojiCode("1f251"));
        result.add(new EmojiCode("1f6ba"));
        result.add(new EmojiCode("3299"));
        result.add(new EmojiCode("3297"));
        result.add(new EmojiCode("1f191"));
        result.add(new EmojiCode("1f198"));
        result.add(new EmojiCode("1f235"));
        result.add(new EmojiCode("1f234"));
        result.add(new EmojiCode("1f232"));
        result.add(new EmojiCode("1f250"));
        result.add(new EmojiCode("1f239"));
        result.add(new EmojiCode("1f233"));
        result.add(new EmojiCode("1f194"));
        result.add(new EmojiCode("1f6ab"));
        result.add(new EmojiCode("2668"));
        result.add(new EmojiCode("1f51e"));
        result.add(new EmojiCode("1f4f5"));
        result.add(new EmojiCode("1f6af"));
        result.add(new EmojiCode("1f6b1"));
        result.add(new EmojiCode("1f6b3"));
        result.add(new EmojiCode("1f6b7"));
        result.add(new EmojiCode("1f6ad"));
        result.add(new EmojiCode("26d4"));
        result.add(new EmojiCode("1f6d1"));
        result.add(new EmojiCode("1f6b8"));
        result.add(new EmojiCode("2622"));
        result.add(new EmojiCode("26a0"));
        result.add(new EmojiCode("1f530"));
        result.add(new EmojiCode("262e"));
        result.add(new EmojiCode("2747"));
        result.add(new EmojiCode("1f6d0"));
        result.add(new EmojiCode("2626"));
        result.add(new EmojiCode("262a"));
        result.add(new EmojiCode("1f549"));
        result.add(new EmojiCode("2638"));
        result.add(new EmojiCode("271d"));
        result.add(new EmojiCode("2721"));
        result.add(new EmojiCode("1f52f"));
        result.add(new EmojiCode("262f"));
        result.add(new EmojiCode("2734"));
        result.add(new EmojiCode("2733"));
        result.add(new EmojiCode("269b"));
        result.add(new EmojiCode("267b"));
        result.add(new EmojiCode("269c"));
        result.add(new EmojiCode("2623"));
        result.add(new EmojiCode("303d"));
        result.add(new EmojiCode("1f531"));
        result.add(new EmojiCode("1f19a"));
        result.add(new EmojiCode("1f4f3"));
        result.add(new EmojiCode("1f4f4"));
        result.add(new EmojiCode("2705"));
        result.add(new EmojiCode("274e"));
        result.add(new EmojiCode("1f170"));
        result.add(new EmojiCode("1f171"));
        result.add(new EmojiCode("1f18e"));
        result.add(new EmojiCode("1f17e"));
        result.add(new EmojiCode("1f4a0"));
        result.add(new EmojiCode("27bf"));
        result.add(new EmojiCode("2648"));
        result.add(new EmojiCode("2649"));
        result.add(new EmojiCode("264a"));
        result.add(new EmojiCode("264b"));
        result.add(new EmojiCode("264c"));
        result.add(new EmojiCode("264d"));
        result.add(new EmojiCode("264e"));
        result.add(new EmojiCode("264f"));
        result.add(new EmojiCode("2650"));
        result.add(new EmojiCode("2651"));
        result.add(new EmojiCode("2652"));
        result.add(new EmojiCode("2653"));
        result.add(new EmojiCode("26ce"));
        result.add(new EmojiCode("1f4b2"));
        result.add(new EmojiCode("1f4b1"));
        result.add(new EmojiCode("00a9"));
        result.add(new EmojiCode("00ae"));
        result.add(new EmojiCode("2122"));
        result.add(new EmojiCode("3030"));
        result.add(new EmojiCode("1f51d"));
        result.add(new EmojiCode("1f51a"));
        result.add(new EmojiCode("1f519"));
        result.add(new EmojiCode("1f51b"));
        result.add(new EmojiCode("1f51c"));
        result.add(new EmojiCode("1f503"));
        result.add(new EmojiCode("27b0"));
        result.add(new EmojiCode("1f5a4"));
        result.add(new EmojiCode("274c"));
        result.add(new EmojiCode("2b55"));
        result.add(new EmojiCode("2757"));
        result.add(new EmojiCode("2753"));
        result.add(new EmojiCode("2755"));
        result.add(new EmojiCode("2754"));
        result.add(new EmojiCode("1f517"));
        // Index 1014 = 825 + 189. Also contained in the combined entry at 816, so
        // containsEmojiFrom("1f5e8", 825) is true only because of this entry.
        result.add(new EmojiCode("1f5e8"));
        result.add(new EmojiCode("1f4ac"));
        result.add(new EmojiCode("1f5ef"));
        result.add(new EmojiCode("1f4ad"));
        // Index 1018. It starts a run of 24 clock-face codes that runs to index 1041. The run is
        // not in numeric order: whole-hour and half-hour codes alternate for the first twelve.
        result.add(new EmojiCode("1f55b"));
        result.add(new EmojiCode("1f567"));
        result.add(new EmojiCode("1f550"));
        result.add(new EmojiCode("1f55c"));
        result.add(new EmojiCode("1f551"));
        result.add(new EmojiCode("1f55d"));
        result.add(new EmojiCode("1f552"));
        result.add(new EmojiCode("1f55e"));
        result.add(new EmojiCode("1f553"));
        result.add(new EmojiCode("1f55f"));
        result.add(new EmojiCode("1f554"));
        result.add(new EmojiCode("1f560"));
        result.add(new EmojiCode("1f555"));
        result.add(new EmojiCode("1f556"));
        result.add(new EmojiCode("1f557"));
        result.add(new EmojiCode("1f558"));
        result.add(new EmojiCode("1f559"));
        result.add(new EmojiCode("1f55a"));
        result.add(new EmojiCode("1f561"));
        result.add(new EmojiCode("1f562"));
        result.add(new EmojiCode("1f563"));
        result.add(new EmojiCode("1f564"));
        result.add(new EmojiCode("1f565"));
        result.add(new EmojiCode("1f566"));
        result.add(new EmojiCode("2716"));
        result.add(new EmojiCode("2795"));
        result.add(new EmojiCode("2796"));
        result.add(new EmojiCode("2797"));
        result.add(new EmojiCode("2714"));
        result.add(new EmojiCode("2611"));
        result.add(new EmojiCode("1f518"));
        result.add(new EmojiCode("2660"));
        result.add(new EmojiCode("2665"));
        result.add(new EmojiCode("2663"));
        result.add(new EmojiCode("2666"));
        result.add(new EmojiCode("1f4ae"));
        result.add(new EmojiCode("1f4af"));
        result.add(new EmojiCode("1f532"));
        result.add(new EmojiCode("1f533"));
        result.add(new EmojiCode("2b1c"));
        result.add(new EmojiCode("2b1b"));
        result.add(new EmojiCode("26ab"));
        result.add(new EmojiCode("26aa"));
        result.add(new EmojiCode("1f534"));
        result.add(new EmojiCode("1f53a"));
        result.add(new EmojiCode("1f53b"));
        result.add(new EmojiCode("1f535"));
        result.add(new EmojiCode("1f537"));
        result.add(new EmojiCode("1f536"));
        result.add(new EmojiCode("1f514"));
        result.add(new EmojiCode("1f0cf"));
        result.add(new EmojiCode("1f3b4"));
        result.add(new EmojiCode("1f004"));
        result.add(new EmojiCode("1f508"));
        result.add(new EmojiCode("1f509"));
        result.add(new EmojiCode("1f50a"));
        result.add(new EmojiCode("1f507"));
        result.add(new EmojiCode("1f515"));
        result.add(new EmojiCode("1f4e3"));
        result.add(new EmojiCode("1f4e2"));
        result.add(new EmojiCode("1f505"));
        // Index 1079, the last symbols entry. 825 + 255 - 1 = 1079, one below codeValueOffset.
        result.add(new EmojiCode("1f506"));
    }

    /**
     * Appends 256 entries, the eighth value in codeValues, at indices 1080 to 1335. Each string
     * joins two Unicode regional indicator code points with an underscore, and the trailing
     * comments name the region for most pairs.
     */
    private static void addFlags(ArrayList<EmojiCode> result) {
        // Index 1080, the value of codeValueOffset. containsEmojiFrom(s, 1080) therefore searches
        // every flag and every skin-tone variant.
        result.add(new EmojiCode("1f1e6_1f1e8"));  // Ascension Island
        result.add(new EmojiCode("1f1e6_1f1e9"));  // Andorra
        result.add(new EmojiCode("1f1e6_1f1ea"));  // United Arab Emirates
        result.add(new EmojiCode("1f1e6_1f1eb"));  // Afghanistan
        result.add(new EmojiCode("1f1e6_1f1ec"));  // Antigua & Barbuda
        result.add(new EmojiCode("1f1e6_1f1ee"));  // Anguilla
        result.add(new EmojiCode("1f1e6_1f1f1"));  // Albania
        result.add(new EmojiCode("1f1e6_1f1f2"));  // Armenia
        result.add(new EmojiCode("1f1e6_1f1f4"));
        result.add(new EmojiCode("1f1e6_1f1f6"));  // Antarctica
        result.add(new EmojiCode("1f1e6_1f1f7"));  // Argentina
        result.add(new EmojiCode("1f1e6_1f1f8"));  // American Samoa
        result.add(new EmojiCode("1f1e6_1f1f9"));  // Austria
        result.add(new EmojiCode("1f1e6_1f1fa"));  // Australia
        result.add(new EmojiCode("1f1e6_1f1fc"));  // Aruba
        result.add(new EmojiCode("1f1e6_1f1fd"));  // Åland Islands
        result.add(new EmojiCode("1f1e6_1f1ff"));  // Azerbaijan
        // Index 1097. Its second half is "1f1e6", so a search for "1f1e6" matches here as well as
        // in the 17 flags that start with it. A substring test cannot tell first half from second.
        result.add(new EmojiCode("1f1e7_1f1e6"));  // Bosnia & Herzegovina
        result.add(new EmojiCode("1f1e7_1f1e7"));  // Barbados
        result.add(new EmojiCode("1f1e7_1f1e9"));  // Bangladesh
        result.add(new EmojiCode("1f1e7_1f1ea"));  // Belgium
        result.add(new EmojiCode("1f1e7_1f1eb"));  // Burkina Faso
        result.add(new EmojiCode("1f1e7_1f1ec"));  // Bulgaria
        result.add(new EmojiCode("1f1e7_1f1ed"));  // Bahrain
        result.add(new EmojiCode("1f1e7_1f1ee"));  // Burundi
        result.add(new EmojiCode("1f1e7_1f1ef"));  // Benin
        result.add(new EmojiCode("1f1e7_1f1f1"));  // St. Barthélemy
        result.add(new EmojiCode("1f1e7_1f1f2"));  // Bermuda
        result.add(new EmojiCode("1f1e7_1f1f3"));  // Brunei
        result.add(new EmojiCode("1f1e7_1f1f4"));  // Bolivia
        result.add(new EmojiCode("1f1e7_1f1f6"));  // Caribbean Netherlands
        result.add(new EmojiCode("1f1e7_1f1f7"));  // Brazil
        result.add(new EmojiCode("1f1e7_1f1f8"));  // Bahamas
        result.add(new EmojiCode("1f1e7_1f1f9"));  // Bhutan
        result.add(new EmojiCode("1f1e7_1f1fb"));  // Bouvet Island
        result.add(new EmojiCode("1f1e7_1f1fc"));  // Botswana
        result.add(new EmojiCode("1f1e7_1f1fe"));  // Belarus
        result.add(new EmojiCode("1f1e7_1f1ff"));  // Belize
        result.add(new EmojiCode("1f1e8_1f1e6"));  // Canada
        result.add(new EmojiCode("1f1e8_1f1e8"));  // Cocos (Keeling) Islands
        result.add(new EmojiCode("1f1e8_1f1e9"));  // Congo - Kinshasa
        result.add(new EmojiCode("1f1e8_1f1eb"));  // Central African Republic
        result.add(new EmojiCode("1f1e8_1f1ec"));  // Congo - Brazzaville
        result.add(new EmojiCode("1f1e8_1f1ed"));  // Switzerland
        result.add(new EmojiCode("1f1e8_1f1ee"));  // Côte d’Ivoire
        result.add(new EmojiCode("1f1e8_1f1f0"));  // Cook Islands
        result.add(new EmojiCode("1f1e8_1f1f1"));  // Chile
        result.add(new EmojiCode("1f1e8_1f1f2"));  // Cameroon
        result.add(new EmojiCode("1f1e8_1f1f3"));  // China
        result.add(new EmojiCode("1f1e8_1f1f4"));  // Colombia
        result.add(new EmojiCode("1f1e8_1f1f5"));  // Clipperton Island
        result.add(new EmojiCode("1f1e8_1f1f7"));  // Costa Rica
        result.add(new EmojiCode("1f1e8_1f1fa"));  // Cuba
        result.add(new EmojiCode("1f1e8_1f1fb"));  // Cape Verde
        result.add(new EmojiCode("1f1e8_1f1fc"));  // Curaçao
        result.add(new EmojiCode("1f1e8_1f1fd"));  // Christmas Island
        result.add(new EmojiCode("1f1e8_1f1fe"));  // Cyprus
        result.add(new EmojiCode("1f1e8_1f1ff"));  // Czech Republic
        result.add(new EmojiCode("1f1e9_1f1ea"));  // Germany
        result.add(new EmojiCode("1f1e9_1f1ec"));  // Diego Garcia
        result.add(new EmojiCode("1f1e9_1f1ef"));  // Djibouti
        result.add(new EmojiCode("1f1e9_1f1f0"));  // Denmark
        result.add(new EmojiCode("1f1e9_1f1f2"));  // Dominica
        result.add(new EmojiCode("1f1e9_1f1f4"));  // Dominican Republic
        result.add(new EmojiCode("1f1e9_1f1ff"));  // Algeria
        result.add(new EmojiCode("1f1ea_1f1e6"));  // Ceuta & Melilla
        result.add(new EmojiCode("1f1ea_1f1e8"));  // Ecuador
        result.add(new EmojiCode("1f1ea_1f1ea"));  // Estonia
        result.add(new EmojiCode("1f1ea_1f1ec"));  // Egypt
        result.add(new EmojiCode("1f1ea_1f1ed"));  // Western Sahara
        result.add(new EmojiCode("1f1ea_1f1f7"));  // Eritrea
        result.add(new EmojiCode("1f1ea_1f1f8"));  // Spain
        result.add(new EmojiCode("1f1ea_1f1f9"));  // Ethiopia
        result.add(new EmojiCode("1f1ea_1f1fa"));  // European Union
        result.add(new EmojiCode("1f1eb_1f1ee"));  // Finland
        result.add(new EmojiCode("1f1eb_1f1ef"));  // Fiji
        result.add(new EmojiCode("1f1eb_1f1f0"));  // Falkland Islands
        result.add(new EmojiCode("1f1eb_1f1f2"));  // Micronesia
        result.add(new EmojiCode("1f1eb_1f1f4"));  // Faroe Islands
        result.add(new EmojiCode("1f1eb_1f1f7"));  // France
        result.add(new EmojiCode("1f1ec_1f1e6"));  // Gabon
        result.add(new EmojiCode("1f1ec_1f1e7"));  // United Kingdom
        result.add(new EmojiCode("1f1ec_1f1e9"));  // Grenada
        result.add(new EmojiCode("1f1ec_1f1ea"));  // Georgia
        result.add(new EmojiCode("1f1ec_1f1eb"));  // French Guiana
        result.add(new EmojiCode("1f1ec_1f1ec"));  // Guernsey
        result.add(new EmojiCode("1f1ec_1f1ed"));  // Ghana
        result.add(new EmojiCode("1f1ec_1f1ee"));  // Gibraltar
        result.add(new EmojiCode("1f1ec_1f1f1"));  // Greenland
        result.add(new EmojiCode("1f1ec_1f1f2"));  // Gambia
        result.add(new EmojiCode("1f1ec_1f1f3"));  // Guinea
        result.add(new EmojiCode("1f1ec_1f1f5"));  // Guadeloupe
        result.add(new EmojiCode("1f1ec_1f1f6"));  // Equatorial Guinea
        result.add(new EmojiCode("1f1ec_1f1f7"));  // Greece
        result.add(new EmojiCode("1f1ec_1f1f8"));  // South Georgia & South Sandwich Islands
        result.add(new EmojiCode("1f1ec_1f1f9"));  // Guatemala
        result.add(new EmojiCode("1f1ec_1f1fa"));  // Guam
        result.add(new EmojiCode("1f1ec_1f1fc"));  // Guinea-Bissau
        result.add(new EmojiCode("1f1ec_1f1fe"));  // Guyana
        result.add(new EmojiCode("1f1ed_1f1f0"));  // Hong Kong
        result.add(new EmojiCode("1f1ed_1f1f2"));  // Heard & McDonald Islands
        result.add(new EmojiCode("1f1ed_1f1f3"));  // Honduras
        result.add(new EmojiCode("1f1ed_1f1f7"));  // Croatia
        result.add(new EmojiCode("1f1ed_1f1f9"));  // Haiti
        result.add(new EmojiCode("1f1ed_1f1fa"));  // Hungary
        result.add(new EmojiCode("1f1ee_1f1e8"));  // Canary Islands
        result.add(new EmojiCode("1f1ee_1f1e9"));  // Indonesia
        result.add(new EmojiCode("1f1ee_1f1ea"));  // Ireland
        result.add(new EmojiCode("1f1ee_1f1f1"));  // Israel
        result.add(new EmojiCode("1f1ee_1f1f2"));  // Isle of Man
        result.add(new EmojiCode("1f1ee_1f1f3"));  // India
        result.add(new EmojiCode("1f1ee_1f1f4"));  // British Indian Ocean Territory
        result.add(new EmojiCode("1f1ee_1f1f6"));  // Iraq
        result.add(new EmojiCode("1f1ee_1f1f7"));  // Iran
        result.add(new EmojiCode("1f1ee_1f1f8"));  // Iceland
        result.add(new EmojiCode("1f1ee_1f1f9"));  // Italy
        result.add(new EmojiCode("1f1ef_1f1ea"));  // Jersey
        result.add(new EmojiCode("1f1ef_1f1f2"));  // Jamaica
        result.add(new EmojiCode("1f1ef_1f1f4"));  // Jordan
        result.add(new EmojiCode("1f1ef_1f1f5"));  // Japan
        result.add(new EmojiCode("1f1f0_1f1ea"));  // Kenya
        result.add(new EmojiCode("1f1f0_1f1ec"));  // Kyrgyzstan
        result.add(new EmojiCode("1f1f0_1f1ed"));  // Cambodia
        result.add(new EmojiCode("1f1f0_1f1ee"));  // Kiribati
        result.add(new EmojiCode("1f1f0_1f1f2"));  // Comoros
        result.add(new EmojiCode("1f1f0_1f1f3"));  // St. Kitts & Nevis
        result.add(new EmojiCode("1f1f0_1f1f5"));  // North Korea
        result.add(new EmojiCode("1f1f0_1f1f7"));  // South Korea
        result.add(new EmojiCode("1f1f0_1f1fc"));  // Kuwait
        result.add(new EmojiCode("1f1f0_1f1fe"));  // Cayman Islands
        result.add(new EmojiCode("1f1f0_1f1ff"));  // Kazakhstan
        result.add(new EmojiCode("1f1f1_1f1e6"));  // Laos
        result.add(new EmojiCode("1f1f1_1f1e7"));  // Lebanon
        result.add(new EmojiCode("1f1f1_1f1e8"));  // St. Lucia
        result.add(new EmojiCode("1f1f1_1f1ee"));  // Liechtenstein
        result.add(new EmojiCode("1f1f1_1f1f0"));  // Sri Lanka
        result.add(new EmojiCode("1f1f1_1f1f7"));  // Liberia
        result.add(new EmojiCode("1f1f1_1f1f8"));  // Lesotho
        result.add(new EmojiCode("1f1f1_1f1f9"));  // Lithuania
        result.add(new EmojiCode("1f1f1_1f1fa"));  // Luxembourg
        result.add(new EmojiCode("1f1f1_1f1fb"));  // Latvia
        result.add(new EmojiCode("1f1f1_1f1fe"));  // Libya
        result.add(new EmojiCode("1f1f2_1f1e6"));  // Morocco
        result.add(new EmojiCode("1f1f2_1f1e8"));  // Monaco
        result.add(new EmojiCode("1f1f2_1f1e9"));  // Moldova
        result.add(new EmojiCode("1f1f2_1f1ea"));  // Montenegro
        result.add(new EmojiCode("1f1f2_1f1eb"));  // St. Martin
        result.add(new EmojiCode("1f1f2_1f1ec"));  // Madagascar
        result.add(new EmojiCode("1f1f2_1f1ed"));  // Marshall Islands
        result.add(new EmojiCode("1f1f2_1f1f0"));  // Macedonia
        result.add(new EmojiCode("1f1f2_1f1f1"));  // Mali
        result.add(new EmojiCode("1f1f2_1f1f2"));  // Myanmar (Burma)
        result.add(new EmojiCode("1f1f2_1f1f3"));  // Mongolia
        result.add(new EmojiCode("1f1f2_1f1f4"));  // Macau
        result.add(new EmojiCode("1f1f2_1f1f5"));  // Northern Mariana Islands
        result.add(new EmojiCode("1f1f2_1f1f6"));  // Martinique
        result.add(new EmojiCode("1f1f2_1f1f7"));  // Mauritania
        result.add(new EmojiCode("1f1f2_1f1f8"));  // Montserrat
        result.add(new EmojiCode("1f1f2_1f1f9"));  // Malta
        result.add(new EmojiCode("1f1f2_1f1fa"));  // Mauritius
        result.add(new EmojiCode("1f1f2_1f1fb"));  // Maldives
        result.add(new EmojiCode("1f1f2_1f1fc"));  // Malawi
        result.add(new EmojiCode("1f1f2_1f1fd"));  // Mexico
        result.add(new EmojiCode("1f1f2_1f1fe"));  // Malaysia
        result.add(new EmojiCode("1f1f2_1f1ff"));  // Mozambique
        result.add(new EmojiCode("1f1f3_1f1e6"));  // Namibia
        result.add(new EmojiCode("1f1f3_1f1e8"));  // New Caledonia
        result.add(new EmojiCode("1f1f3_1f1ea"));  // Niger
        result.add(new EmojiCode("1f1f3_1f1eb"));  // Norfolk Island
        result.add(new EmojiCode("1f1f3_1f1ec"));  // Nigeria
        result.add(new EmojiCode("1f1f3_1f1ee"));  // Nicaragua
        result.add(new EmojiCode("1f1f3_1f1f1"));  // Netherlands
        result.add(new EmojiCode("1f1f3_1f1f4"));  // Norway
        result.add(new EmojiCode("1f1f3_1f1f5"));  // Nepal
        result.add(new EmojiCode("1f1f3_1f1f7"));  // Nauru
        result.add(new EmojiCode("1f1f3_1f1fa"));  // Niue
        result.add(new EmojiCode("1f1f3_1f1ff"));  // New Zealand
        result.add(new EmojiCode("1f1f4_1f1f2"));  // Oman
        result.add(new EmojiCode("1f1f5_1f1e6"));  // Panama
        result.add(new EmojiCode("1f1f5_1f1ea"));  // Peru
        result.add(new EmojiCode("1f1f5_1f1eb"));  // French Polynesia
        result.add(new EmojiCode("1f1f5_1f1ec"));  // Papua New Guinea
        result.add(new EmojiCode("1f1f5_1f1ed"));  // Philippines
        result.add(new EmojiCode("1f1f5_1f1f0"));  // Pakistan
        result.add(new EmojiCode("1f1f5_1f1f1"));  // Poland
        result.add(new EmojiCode("1f1f5_1f1f2"));  // St. Pierre & Miquelon
        result.add(new EmojiCode("1f1f5_1f1f3"));  // Pitcairn Islands
        result.add(new EmojiCode("1f1f5_1f1f7"));  // Puerto Rico
        result.add(new EmojiCode("1f1f5_1f1f8"));  // Palestinian Territories
        result.add(new EmojiCode("1f1f5_1f1f9"));  // Portugal
        result.add(new EmojiCode("1f1f5_1f1fc"));  // Palau
        result.add(new EmojiCode("1f1f5_1f1fe"));  // Paraguay
        result.add(new EmojiCode("1f1f6_1f1e6"));  // Qatar
        result.add(new EmojiCode("1f1f7_1f1ea"));  // Réunion
        result.add(new EmojiCode("1f1f7_1f1f4"));  // Romania
        result.add(new EmojiCode("1f1f7_1f1f8"));  // Serbia
        result.add(new EmojiCode("1f1f7_1f1fa"));  // Russia
        result.add(new EmojiCode("1f1f7_1f1fc"));  // Rwanda
        result.add(new EmojiCode("1f1f8_1f1e6"));  // Saudi Arabia
        result.add(new EmojiCode("1f1f8_1f1e7"));  // Solomon Islands
        result.add(new EmojiCode("1f1f8_1f1e8"));  // Seychelles
        result.add(new EmojiCode("1f1f8_1f1e9"));  // Sudan
        result.add(new EmojiCode("1f1f8_1f1ea"));  // Sweden
        result.add(new EmojiCode("1f1f8_1f1ec"));  // Singapore
        result.add(new EmojiCode("1f1f8_1f1ed"));  // St. Helena
        result.add(new EmojiCode("1f1f8_1f1ee"));  // Slovenia
        result.add(new EmojiCode("1f1f8_1f1ef"));  // Svalbard & Jan Mayen
        result.add(new EmojiCode("1f1f8_1f1f0"));  // Slovakia
        result.add(new EmojiCode("1f1f8_1f1f1"));  // Sierra Leone
        result.add(new EmojiCode("1f1f8_1f1f2"));  // San Marino
        result.add(new EmojiCode("1f1f8_1f1f3"));  // Senegal
        result.add(new EmojiCode("1f1f8_1f1f4"));  // Somalia
        result.add(new EmojiCode("1f1f8_1f1f7"));  // Suriname
        result.add(new EmojiCode("1f1f8_1f1f8"));  // South Sudan
        result.add(new EmojiCode("1f1f8_1f1f9"));  // São Tomé & Príncipe
        result.add(new EmojiCode("1f1f8_1f1fb"));  // El Salvador
        result.add(new EmojiCode("1f1f8_1f1fd"));  // Sint Maarten
        result.add(new EmojiCode("1f1f8_1f1fe"));  // Syria
        result.add(new EmojiCode("1f1f8_1f1ff"));  // Swaziland
        result.add(new EmojiCode("1f1f9_1f1e6"));  // Tristan da Cunha
        result.add(new EmojiCode("1f1f9_1f1e8"));  // Turks & Caicos Islands
        result.add(new EmojiCode("1f1f9_1f1e9"));  // Chad
        result.add(new EmojiCode("1f1f9_1f1eb"));  // French Southern Territories
        result.add(new EmojiCode("1f1f9_1f1ec"));  // Togo
        result.add(new EmojiCode("1f1f9_1f1ed"));  // Thailand
        result.add(new EmojiCode("1f1f9_1f1ef"));  // Tajikistan
        result.add(new EmojiCode("1f1f9_1f1f0"));  // Tokelau
        result.add(new EmojiCode("1f1f9_1f1f1"));  // Timor-Leste
        result.add(new EmojiCode("1f1f9_1f1f2"));  // Turkmenistan
        result.add(new EmojiCode("1f1f9_1f1f3"));  // Tunisia
        result.add(new EmojiCode("1f1f9_1f1f4"));  // Tonga
        result.add(new EmojiCode("1f1f9_1f1f7"));  // Turkey
        result.add(new EmojiCode("1f1f9_1f1f9"));  // Trinidad & Tobago
        result.add(new EmojiCode("1f1f9_1f1fb"));  // Tuvalu
        result.add(new EmojiCode("1f1f9_1f1fc"));  // Taiwan
        result.add(new EmojiCode("1f1f9_1f1ff"));  // Tanzania
        result.add(new EmojiCode("1f1fa_1f1e6"));  // Ukraine
        result.add(new EmojiCode("1f1fa_1f1ec"));  // Uganda
        result.add(new EmojiCode("1f1fa_1f1f2"));  // U.S. Outlying Islands
        // Index 1319 = 1080 + 239. getEmoji(1319) returns this pair.
        result.add(new EmojiCode("1f1fa_1f1f8"));  // United States
        result.add(new EmojiCode("1f1fa_1f1fe"));  // Uruguay
        result.add(new EmojiCode("1f1fa_1f1ff"));  // Uzbekistan
        result.add(new EmojiCode("1f1fb_1f1e6"));  // Vatican City
        result.add(new EmojiCode("1f1fb_1f1e8"));  // St. Vincent & Grenadines
        result.add(new EmojiCode("1f1fb_1f1ea"));  // Venezuela
        result.add(new EmojiCode("1f1fb_1f1ec"));  // British Virgin Islands
        result.add(new EmojiCode("1f1fb_1f1ee"));  // U.S. Virgin Islands
        result.add(new EmojiCode("1f1fb_1f1f3"));  // Vietnam
        result.add(new EmojiCode("1f1fb_1f1fa"));  // Vanuatu
        result.add(new EmojiCode("1f1fc_1f1eb"));  // Wallis & Futuna
        result.add(new EmojiCode("1f1fc_1f1f8"));  // Samoa
        result.add(new EmojiCode("1f1fe_1f1ea"));  // Yemen
        result.add(new EmojiCode("1f1fe_1f1f9"));  // Mayotte
        result.add(new EmojiCode("1f1ff_1f1e6"));  // South Africa
        result.add(new EmojiCode("1f1ff_1f1f2"));  // Zambia
        // Index 1335, the last flag. 1080 + 256 - 1 = 1335, and codeValueSum, 1336, is the next
        // index.
        result.add(new EmojiCode("1f1ff_1f1fc"));  // Zimbabwe
    }

    /**
     * Appends 420 entries in 84 runs of five, one run per base code, at indices 1336 to 1755. Each
     * base also appears on its own in an earlier group, so a search for a base fragment can match
     * in both places.
     */
    private static void addSkinToneVariants(ArrayList<EmojiCode> result) {
        // Index 1336, equal to codeValueSum. Every entry from here on has the form base_suffix,
        // where the suffix is one of the Unicode skin-tone modifiers "1f3fb" to "1f3ff", always in
        // that order.
        result.add(new EmojiCode("1f64c_1f3fb"));
        result.add(new EmojiCode("1f64c_1f3fc"));
        result.add(new EmojiCode("1f64c_1f3fd"));
        result.add(new EmojiCode("1f64c_1f3fe"));
        result.add(new EmojiCode("1f64c_1f3ff"));
        result.add(new EmojiCode("1f44f_1f3fb"));
        result.add(new EmojiCode("1f44f_1f3fc"));
        result.add(new EmojiCode("1f44f_1f3fd"));
        result.add(new EmojiCode("1f44f_1f3fe"));
        result.add(new EmojiCode("1f44f_1f3ff"));
        result.add(new EmojiCode("1f44b_1f3fb"));
        result.add(new EmojiCode("1f44b_1f3fc"));
        result.add(new EmojiCode("1f44b_1f3fd"));
        result.add(new EmojiCode("1f44b_1f3fe"));
        result.add(new EmojiCode("1f44b_1f3ff"));
        result.add(new EmojiCode("1f64f_1f3fb"));
        result.add(new EmojiCode("1f64f_1f3fc"));
        result.add(new EmojiCode("1f64f_1f3fd"));
        result.add(new EmojiCode("1f64f_1f3fe"));
        result.add(new EmojiCode("1f64f_1f3ff"));
        result.add(new EmojiCode("1f442_1f3fb"));
        result.add(new EmojiCode("1f442_1f3fc"));
        result.add(new EmojiCode("1f442_1f3fd"));
        result.add(new EmojiCode("1f442_1f3fe"));
        result.add(new EmojiCode("1f442_1f3ff"));
        result.add(new EmojiCode("1f443_1f3fb"));
        result.add(new EmojiCode("1f443_1f3fc"));
        result.add(new EmojiCode("1f443_1f3fd"));
        result.add(new EmojiCode("1f443_1f3fe"));
        result.add(new EmojiCode("1f443_1f3ff"));
        result.add(new EmojiCode("1f446_1f3fb"));
        result.add(new EmojiCode("1f446_1f3fc"));
        result.add(new EmojiCode("1f446_1f3fd"));
        result.add(new EmojiCode("1f446_1f3fe"));
        result.add(new EmojiCode("1f446_1f3ff"));
        result.add(new EmojiCode("1f447_1f3fb"));
        result.add(new EmojiCode("1f447_1f3fc"));
        result.add(new EmojiCode("1f447_1f3fd"));
        result.add(new EmojiCode("1f447_1f3fe"));
        result.add(new EmojiCode("1f447_1f3ff"));
        result.add(new EmojiCode("1f448_1f3fb"));
        result.add(new EmojiCode("1f448_1f3fc"));
        result.add(new EmojiCode("1f448_1f3fd"));
        result.add(new EmojiCode("1f448_1f3fe"));
        result.add(new EmojiCode("1f448_1f3ff"));
        result.add(new EmojiCode("1f449_1f3fb"));
        result.add(new EmojiCode("1f449_1f3fc"));
        result.add(new EmojiCode("1f449_1f3fd"));
        result.add(new EmojiCode("1f449_1f3fe"));
        result.add(new EmojiCode("1f449_1f3ff"));
        result.add(new EmojiCode("1f44a_1f3fb"));
        result.add(new EmojiCode("1f44a_1f3fc"));
        result.add(new EmojiCode("1f44a_1f3fd"));
        result.add(new EmojiCode("1f44a_1f3fe"));
        result.add(new EmojiCode("1f44a_1f3ff"));
        result.add(new EmojiCode("1f44c_1f3fb"));
        result.add(new EmojiCode("1f44c_1f3fc"));
        result.add(new EmojiCode("1f44c_1f3fd"));
        result.add(new EmojiCode("1f44c_1f3fe"));
        result.add(new EmojiCode("1f44c_1f3ff"));
        result.add(new EmojiCode("1f44d_1f3fb"));
        result.add(new EmojiCode("1f44d_1f3fc"));
        result.add(new EmojiCode("1f44d_1f3fd"));
        result.add(new EmojiCode("1f44d_1f3fe"));
        result.add(new EmojiCode("1f44d_1f3ff"));
        result.add(new EmojiCode("1f44e_1f3fb"));
        result.add(new EmojiCode("1f44e_1f3fc"));
        result.add(new EmojiCode("1f44e_1f3fd"));
        result.add(new EmojiCode("1f44e_1f3fe"));
        result.add(new EmojiCode("1f44e_1f3ff"));
        result.add(new EmojiCode("1f450_1f3fb"));
        result.add(new EmojiCode("1f450_1f3fc"));
        result.add(new EmojiCode("1f450_1f3fd"));
        result.add(new EmojiCode("1f450_1f3fe"));
        result.add(new EmojiCode("1f450_1f3ff"));
        result.add(new EmojiCode("270a_1f3fb"));
        result.add(new EmojiCode("270a_1f3fc"));
        result.add(new EmojiCode("270a_1f3fd"));
        result.add(new EmojiCode("270a_1f3fe"));
        result.add(new EmojiCode("270a_1f3ff"));
        result.add(new EmojiCode("270b_1f3fb"));
        result.add(new EmojiCode("270b_1f3fc"));
        result.add(new EmojiCode("270b_1f3fd"));
        result.add(new EmojiCode("270b_1f3fe"));
        result.add(new EmojiCode("270b_1f3ff"));
        result.add(new EmojiCode("270c_1f3fb"));
        result.add(new EmojiCode("270c_1f3fc"));
        result.add(new EmojiCode("270c_1f3fd"));
        result.add(new EmojiCode("270c_1f3fe"));
        result.add(new EmojiCode("270c_1f3ff"));
        result.add(new EmojiCode("270d_1f3fb"));
        result.add(new EmojiCode("270d_1f3fc"));
        result.add(new EmojiCode("270d_1f3fd"));
        result.add(new EmojiCode("270d_1f3fe"));
        result.add(new EmojiCode("270d_1f3ff"));
        result.add(new EmojiCode("261d_1f3fb"));
        result.add(new EmojiCode("261d_1f3fc"));
        result.add(new EmojiCode("261d_1f3fd"));
        result.add(new EmojiCode("261d_1f3fe"));
        result.add(new EmojiCode("261d_1f3ff"));
        result.add(new EmojiCode("1f4aa_1f3fb"));
        result.add(new EmojiCode("1f4aa_1f3fc"));
        result.add(new EmojiCode("1f4aa_1f3fd"));
        result.add(new EmojiCode("1f4aa_1f3fe"));
        result.add(new EmojiCode("1f4aa_1f3ff"));
        result.add(new EmojiCode("1f918_1f3fb"));
        result.add(new EmojiCode("1f918_1f3fc"));
        result.add(new EmojiCode("1f918_1f3fd"));
        result.add(new EmojiCode("1f918_1f3fe"));
        result.add(new EmojiCode("1f918_1f3ff"));
        result.add(new EmojiCode("1f919_1f3fb"));
        result.add(new EmojiCode("1f919_1f3fc"));
        result.add(new EmojiCode("1f919_1f3fd"));
        result.add(new EmojiCode("1f919_1f3fe"));
        result.add(new EmojiCode("1f919_1f3ff"));
        result.add(new EmojiCode("1f91a_1f3fb"));
        result.add(new EmojiCode("1f91a_1f3fc"));
        result.add(new EmojiCode("1f91a_1f3fd"));
        result.add(new EmojiCode("1f91a_1f3fe"));
        result.add(new EmojiCode("1f91a_1f3ff"));
        result.add(new EmojiCode("1f590_1f3fb"));
        result.add(new EmojiCode("1f590_1f3fc"));
        result.add(new EmojiCode("1f590_1f3fd"));
        result.add(new EmojiCode("1f590_1f3fe"));
        result.add(new EmojiCode("1f590_1f3ff"));
        result.add(new EmojiCode("1f595_1f3fb"));
        result.add(new EmojiCode("1f595_1f3fc"));
        result.add(new EmojiCode("1f595_1f3fd"));
        result.add(new EmojiCode("1f595_1f3fe"));
        result.add(new EmojiCode("1f595_1f3ff"));
        result.add(new EmojiCode("1f596_1f3fb"));
        result.add(new EmojiCode("1f596_1f3fc"));
        result.add(new EmojiCode("1f596_1f3fd"));
        result.add(new EmojiCode("1f596_1f3fe"));
        result.add(new EmojiCode("1f596_1f3ff"));
        result.add(new EmojiCode("1f91b_1f3fb"));
        result.add(new EmojiCode("1f91b_1f3fc"));
        result.add(new EmojiCode("1f91b_1f3fd"));
        result.add(new EmojiCode("1f91b_1f3fe"));
        result.add(new EmojiCode("1f91b_1f3ff"));
        result.add(new EmojiCode("1f91c_1f3fb"));
        result.add(new EmojiCode("1f91c_1f3fc"));
        result.add(new EmojiCode("1f91c_1f3fd"));
        result.add(new EmojiCode("1f91c_1f3fe"));
        result.add(new EmojiCode("1f91c_1f3ff"));
        result.add(new EmojiCode("1f91d_1f3fb"));
        result.add(new EmojiCode("1f91d_1f3fc"));
        result.add(new EmojiCode("1f91d_1f3fd"));
        result.add(new EmojiCode("1f91d_1f3fe"));
        result.add(new EmojiCode("1f91d_1f3ff"));
        result.add(new EmojiCode("1f91e_1f3fb"));
        result.add(new EmojiCode("1f91e_1f3fc"));
        result.add(new EmojiCode("1f91e_1f3fd"));
        result.add(new EmojiCode("1f91e_1f3fe"));
        result.add(new EmojiCode("1f91e_1f3ff"));
        // Index 1491 = 1336 + 155. Its base "1f926" appears earlier on its own in the faces and
        // people group, at index 155.
        result.add(new EmojiCode("1f926_1f3fb"));
        result.add(new EmojiCode("1f926_1f3fc"));
        result.add(new EmojiCode("1f926_1f3fd"));
        result.add(new EmojiCode("1f926_1f3fe"));
        result.add(new EmojiCode("1f926_1f3ff"));
        result.add(new EmojiCode("1f930_1f3fb"));
        result.add(new EmojiCode("1f930_1f3fc"));
        result.add(new EmojiCode("1f930_1f3fd"));
        result.add(new EmojiCode("1f930_1f3fe"));
        result.add(new EmojiCode("1f930_1f3ff"));
        result.add(new EmojiCode("1f933_1f3fb"));
        result.add(new EmojiCode("1f933_1f3fc"));
        result.add(new EmojiCode("1f933_1f3fd"));
        result.add(new EmojiCode("1f933_1f3fe"));
        result.add(new EmojiCode("1f933_1f3ff"));
        result.add(new EmojiCode("1f934_1f3fb"));
        result.add(new EmojiCode("1f934_1f3fc"));
        result.add(new EmojiCode("1f934_1f3fd"));
        result.add(new EmojiCode("1f934_1f3fe"));
        result.add(new EmojiCode("1f934_1f3ff"));
        result.add(new EmojiCode("1f935_1f3fb"));
        result.add(new EmojiCode("1f935_1f3fc"));
        result.add(new EmojiCode("1f935_1f3fd"));
        result.add(new EmojiCode("1f935_1f3fe"));
        result.add(new EmojiCode("1f935_1f3ff"));
        result.add(new EmojiCode("1f936_1f3fb"));
        result.add(new EmojiCode("1f936_1f3fc"));
        result.add(new EmojiCode("1f936_1f3fd"));
        result.add(new EmojiCode("1f936_1f3fe"));
        result.add(new EmojiCode("1f936_1f3ff"));
        result.add(new EmojiCode("1f937_1f3fb"));
        result.add(new EmojiCode("1f937_1f3fc"));
        result.add(new EmojiCode("1f937_1f3fd"));
        result.add(new EmojiCode("1f937_1f3fe"));
        result.add(new EmojiCode("1f937_1f3ff"));
        result.add(new EmojiCode("1f938_1f3fb"));
        result.add(new EmojiCode("1f938_1f3fc"));
        result.add(new EmojiCode("1f938_1f3fd"));
        result.add(new EmojiCode("1f938_1f3fe"));
        result.add(new EmojiCode("1f938_1f3ff"));
        result.add(new EmojiCode("1f939_1f3fb"));
        result.add(new EmojiCode("1f939_1f3fc"));
        result.add(new EmojiCode("1f939_1f3fd"));
        result.add(new EmojiCode("1f939_1f3fe"));
        result.add(new EmojiCode("1f939_1f3ff"));
        result.add(new EmojiCode("1f93c_1f3fb"));
        result.add(new EmojiCode("1f93c_1f3fc"));
        result.add(new EmojiCode("1f93c_1f3fd"));
        result.add(new EmojiCode("1f93c_1f3fe"));
        result.add(new EmojiCode("1f93c_1f3ff"));
        result.add(new EmojiCode("1f93d_1f3fb"));
        result.add(new EmojiCode("1f93d_1f3fc"));
        result.add(new EmojiCode("1f93d_1f3fd"));
        result.add(new EmojiCode("1f93d_1f3fe"));
        result.add(new EmojiCode("1f93d_1f3ff"));
        result.add(new EmojiCode("1f93e_1f3fb"));
        result.add(new EmojiCode("1f93e_1f3fc"));
        result.add(new EmojiCode("1f93e_1f3fd"));
        result.add(new EmojiCode("1f93e_1f3fe"));
        // Index 1550, the end of the first block of 43 runs. 1336 + 215 - 1 = 1550.
        result.add(new EmojiCode("1f93e_1f3ff"));

        // Index 1551. The second block has 41 runs of five, 205 entries. The blank line above adds
        // no entry, so indices continue without a gap.
        result.add(new EmojiCode("1f466_1f3fb"));
        result.add(new EmojiCode("1f466_1f3fc"));
        result.add(new EmojiCode("1f466_1f3fd"));
        result.add(new EmojiCode("1f466_1f3fe"));
        result.add(new EmojiCode("1f466_1f3ff"));
        result.add(new EmojiCode("1f467_1f3fb"));
        result.add(new EmojiCode("1f467_1f3fc"));
        result.add(new EmojiCode("1f467_1f3fd"));
        result.add(new EmojiCode("1f467_1f3fe"));
        result.add(new EmojiCode("1f467_1f3ff"));
        result.add(new EmojiCode("1f468_1f3fb"));
        result.add(new EmojiCode("1f468_1f3fc"));
        result.add(new EmojiCode("1f468_1f3fd"));
        result.add(new EmojiCode("1f468_1f3fe"));
        result.add(new EmojiCode("1f468_1f3ff"));
        result.add(new EmojiCode("1f46e_1f3fb"));
        result.add(new EmojiCode("1f46e_1f3fc"));
        result.add(new EmojiCode("1f46e_1f3fd"));
        result.add(new EmojiCode("1f46e_1f3fe"));
        result.add(new EmojiCode("1f46e_1f3ff"));
        result.add(new EmojiCode("1f470_1f3fb"));
        result.add(new EmojiCode("1f470_1f3fc"));
        result.add(new EmojiCode("1f470_1f3fd"));
        result.add(new EmojiCode("1f470_1f3fe"));
        result.add(new EmojiCode("1f470_1f3ff"));
        result.add(new EmojiCode("1f471_1f3fb"));
        result.add(new EmojiCode("1f471_1f3fc"));
        result.add(new EmojiCode("1f471_1f3fd"));
        result.add(new EmojiCode("1f471_1f3fe"));
        result.add(new EmojiCode("1f471_1f3ff"));
        result.add(new EmojiCode("1f472_1f3fb"));
        result.add(new EmojiCode("1f472_1f3fc"));
        result.add(new EmojiCode("1f472_1f3fd"));
        result.add(new EmojiCode("1f472_1f3fe"));
        result.add(new EmojiCode("1f472_1f3ff"));
        result.add(new EmojiCode("1f473_1f3fb"));
        result.add(new EmojiCode("1f473_1f3fc"));
        result.add(new EmojiCode("1f473_1f3fd"));
        result.add(new EmojiCode("1f473_1f3fe"));
        result.add(new EmojiCode("1f473_1f3ff"));
        result.add(new EmojiCode("1f474_1f3fb"));
        result.add(new EmojiCode("1f474_1f3fc"));
        result.add(new EmojiCode("1f474_1f3fd"));
        result.add(new EmojiCode("1f474_1f3fe"));
        result.add(new EmojiCode("1f474_1f3ff"));
        result.add(new EmojiCode("1f475_1f3fb"));
        result.add(new EmojiCode("1f475_1f3fc"));
        result.add(new EmojiCode("1f475_1f3fd"));
        result.add(new EmojiCode("1f475_1f3fe"));
        result.add(new EmojiCode("1f475_1f3ff"));
        result.add(new EmojiCode("1f476_1f3fb"));
        result.add(new EmojiCode("1f476_1f3fc"));
        result.add(new EmojiCode("1f476_1f3fd"));
        result.add(new EmojiCode("1f476_1f3fe"));
        result.add(new EmojiCode("1f476_1f3ff"));
        result.add(new EmojiCode("1f477_1f3fb"));
        result.add(new EmojiCode("1f477_1f3fc"));
        result.add(new EmojiCode("1f477_1f3fd"));
        result.add(new EmojiCode("1f477_1f3fe"));
        result.add(new EmojiCode("1f477_1f3ff"));
        result.add(new EmojiCode("1f478_1f3fb"));
        result.add(new EmojiCode("1f478_1f3fc"));
        result.add(new EmojiCode("1f478_1f3fd"));
        result.add(new EmojiCode("1f478_1f3fe"));
        result.add(new EmojiCode("1f478_1f3ff"));
        result.add(new EmojiCode("1f47c_1f3fb"));
        result.add(new EmojiCode("1f47c_1f3fc"));
        result.add(new EmojiCode("1f47c_1f3fd"));
        result.add(new EmojiCode("1f47c_1f3fe"));
        result.add(new EmojiCode("1f47c_1f3ff"));
        result.add(new EmojiCode("1f481_1f3fb"));
        result.add(new EmojiCode("1f481_1f3fc"));
        result.add(new EmojiCode("1f481_1f3fd"));
        result.add(new EmojiCode("1f481_1f3fe"));
        result.add(new EmojiCode("1f481_1f3ff"));
        result.add(new EmojiCode("1f482_1f3fb"));
        result.add(new EmojiCode("1f482_1f3fc"));
        result.add(new EmojiCode("1f482_1f3fd"));
        result.add(new EmojiCode("1f482_1f3fe"));
        result.add(new EmojiCode("1f482_1f3ff"));
        // Index 1631 = 1551 + 80. The base "1f469" appears earlier on its own in the faces and
        // people group, at index 130.
        result.add(new EmojiCode("1f469_1f3fb"));
        result.add(new EmojiCode("1f469_1f3fc"));
        result.add(new EmojiCode("1f469_1f3fd"));
        result.add(new EmojiCode("1f469_1f3fe"));
        result.add(new EmojiCode("1f469_1f3ff"));
        result.add(new EmojiCode("1f3c7_1f3fb"));
        result.add(new EmojiCode("1f3c7_1f3fc"));
        result.add(new EmojiCode("1f3c7_1f3fd"));
        result.add(new EmojiCode("1f3c7_1f3fe"));
        result.add(new EmojiCode("1f3c7_1f3ff"));
        result.add(new EmojiCode("1f3ca_1f3fb"));
        result.add(new EmojiCode("1f3ca_1f3fc"));
        result.add(new EmojiCode("1f3ca_1f3fd"));
        result.add(new EmojiCode("1f3ca_1f3fe"));
        result.add(new EmojiCode("1f3ca_1f3ff"));
        result.add(new EmojiCode("1f3cb_1f3fb"));
        result.add(new EmojiCode("1f3cb_1f3fc"));
        result.add(new EmojiCode("1f3cb_1f3fd"));
        result.add(new EmojiCode("1f3cb_1f3fe"));
        result.add(new EmojiCode("1f3cb_1f3ff"));
        result.add(new EmojiCode("1f385_1f3fb"));
        result.add(new EmojiCode("1f385_1f3fc"));
        result.add(new EmojiCode("1f385_1f3fd"));
        result.add(new EmojiCode("1f385_1f3fe"));
        result.add(new EmojiCode("1f385_1f3ff"));
        result.add(new EmojiCode("1f3c3_1f3fb"));
        result.add(new EmojiCode("1f3c3_1f3fc"));
        result.add(new EmojiCode("1f3c3_1f3fd"));
        result.add(new EmojiCode("1f3c3_1f3fe"));
        result.add(new EmojiCode("1f3c3_1f3ff"));
        result.add(new EmojiCode("1f3c4_1f3fb"));
        result.add(new EmojiCode("1f3c4_1f3fc"));
        result.add(new EmojiCode("1f3c4_1f3fd"));
        result.add(new EmojiCode("1f3c4_1f3fe"));
        result.add(new EmojiCode("1f3c4_1f3ff"));
        result.add(new EmojiCode("1f483_1f3fb"));
        result.add(new EmojiCode("1f483_1f3fc"));
        result.add(new EmojiCode("1f483_1f3fd"));
        result.add(new EmojiCode("1f483_1f3fe"));
        result.add(new EmojiCode("1f483_1f3ff"));
        result.add(new EmojiCode("1f485_1f3fb"));
        result.add(new EmojiCode("1f485_1f3fc"));
        result.add(new EmojiCode("1f485_1f3fd"));
        result.add(new EmojiCode("1f485_1f3fe"));
        result.add(new EmojiCode("1f485_1f3ff"));
        result.add(new EmojiCode("1f486_1f3fb"));
        result.add(new EmojiCode("1f486_1f3fc"));
        result.add(new EmojiCode("1f486_1f3fd"));
        result.add(new EmojiCode("1f486_1f3fe"));
        result.add(new EmojiCode("1f486_1f3ff"));
        result.add(new EmojiCode("1f487_1f3fb"));
        result.add(new EmojiCode("1f487_1f3fc"));
        result.add(new EmojiCode("1f487_1f3fd"));
        result.add(new EmojiCode("1f487_1f3fe"));
        result.add(new EmojiCode("1f487_1f3ff"));
        result.add(new EmojiCode("1f575_1f3fb"));
        result.add(new EmojiCode("1f575_1f3fc"));
        result.add(new EmojiCode("1f575_1f3fd"));
        result.add(new EmojiCode("1f575_1f3fe"));
        result.add(new EmojiCode("1f575_1f3ff"));
        result.add(new EmojiCode("1f57a_1f3fb"));
        result.add(new EmojiCode("1f57a_1f3fc"));
        result.add(new EmojiCode("1f57a_1f3fd"));
        result.add(new EmojiCode("1f57a_1f3fe"));
        result.add(new EmojiCode("1f57a_1f3ff"));
        result.add(new EmojiCode("1f645_1f3fb"));
        result.add(new EmojiCode("1f645_1f3fc"));
        result.add(new EmojiCode("1f645_1f3fd"));
        result.add(new EmojiCode("1f645_1f3fe"));
        result.add(new EmojiCode("1f645_1f3ff"));
        result.add(new EmojiCode("1f646_1f3fb"));
        result.add(new EmojiCode("1f646_1f3fc"));
        result.add(new EmojiCode("1f646_1f3fd"));
        result.add(new EmojiCode("1f646_1f3fe"));
        result.add(new EmojiCode("1f646_1f3ff"));
        result.add(new EmojiCode("1f647_1f3fb"));
        result.add(new EmojiCode("1f647_1f3fc"));
        result.add(new EmojiCode("1f647_1f3fd"));
        result.add(new EmojiCode("1f647_1f3fe"));
        result.add(new EmojiCode("1f647_1f3ff"));
        result.add(new EmojiCode("1f64b_1f3fb"));
        result.add(new EmojiCode("1f64b_1f3fc"));
        result.add(new EmojiCode("1f64b_1f3fd"));
        result.add(new EmojiCode("1f64b_1f3fe"));
        result.add(new EmojiCode("1f64b_1f3ff"));
        result.add(new EmojiCode("1f64d_1f3fb"));
        result.add(new EmojiCode("1f64d_1f3fc"));
        result.add(new EmojiCode("1f64d_1f3fd"));
        result.add(new EmojiCode("1f64d_1f3fe"));
        result.add(new EmojiCode("1f64d_1f3ff"));
        result.add(new EmojiCode("1f64e_1f3fb"));
        result.add(new EmojiCode("1f64e_1f3fc"));
        result.add(new EmojiCode("1f64e_1f3fd"));
        result.add(new EmojiCode("1f64e_1f3fe"));
        result.add(new EmojiCode("1f64e_1f3ff"));
        result.add(new EmojiCode("1f6a3_1f3fb"));
        result.add(new EmojiCode("1f6a3_1f3fc"));
        result.add(new EmojiCode("1f6a3_1f3fd"));
        result.add(new EmojiCode("1f6a3_1f3fe"));
        result.add(new EmojiCode("1f6a3_1f3ff"));
        result.add(new EmojiCode("1f6b4_1f3fb"));
        result.add(new EmojiCode("1f6b4_1f3fc"));
        result.add(new EmojiCode("1f6b4_1f3fd"));
        result.add(new EmojiCode("1f6b4_1f3fe"));
        result.add(new EmojiCode("1f6b4_1f3ff"));
        result.add(new EmojiCode("1f6b5_1f3fb"));
        result.add(new EmojiCode("1f6b5_1f3fc"));
        result.add(new EmojiCode("1f6b5_1f3fd"));
        result.add(new EmojiCode("1f6b5_1f3fe"));
        result.add(new EmojiCode("1f6b5_1f3ff"));
        result.add(new EmojiCode("1f6b6_1f3fb"));
        result.add(new EmojiCode("1f6b6_1f3fc"));
        result.add(new EmojiCode("1f6b6_1f3fd"));
        result.add(new EmojiCode("1f6b6_1f3fe"));
        result.add(new EmojiCode("1f6b6_1f3ff"));
        result.add(new EmojiCode("1f6c0_1f3fb"));
        result.add(new EmojiCode("1f6c0_1f3fc"));
        result.add(new EmojiCode("1f6c0_1f3fd"));
        result.add(new EmojiCode("1f6c0_1f3fe"));
        result.add(new EmojiCode("1f6c0_1f3ff"));
        // Index 1751. This run of five ends the list.
        result.add(new EmojiCode("26f9_1f3fb"));
        result.add(new EmojiCode("26f9_1f3fc"));
        result.add(new EmojiCode("26f9_1f3fd"));
        result.add(new EmojiCode("26f9_1f3fe"));
        // Index 1755, the last valid index. The list size is 1756, so getEmoji(1756) falls back to
        // index 0.
        result.add(new EmojiCode("26f9_1f3ff"));
    }
}
