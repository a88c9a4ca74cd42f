/*
 * Checks CommonMath's angle, random, interpolation, rounding and sign helpers and the IntBounds
 * and FloatBounds ranges against fixed examples. Random draws use a generator seeded with 1, so
 * every run sees the same sequence.
 */
package com.dranonor.common;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.advancements.critereon.MinMaxBounds;
import org.junit.jupiter.api.Test;

import static com.dranonor.common.CommonMath.*;
import static com.dranonor.common.IntBounds.between;
import static org.junit.jupiter.api.Assertions.*;

class CommonMathTest {
    @Test
    void anglesAndRandomDraws() {
        assertEquals(90, Angle.fromDegrees(450).getDegrees(), 1e-9);
        // -4.5π plus two whole turns gives -π/2.
        assertEquals(-Math.PI / 2, Angle.fromRadians(-4.5 * Math.PI).getRadians(), 1e-9);
        // cos 0.5 is 60 degrees, so 350 + 60 = 410, which wraps to 50.
        assertEquals(50, Angle.fromDegrees(350).add(Angle.fromCos(0.5)).getDegrees(), 1e-9);

        var r = new java.util.Random(1);
        Set<Integer> ints = new TreeSet<>();
        for (int i = 0; i < 99; i++) {
            ints.add(Random.between(5, 2, r));
            double d = Random.between(3.0, 1.0, r);
            assertTrue(d >= 1 && d <= 3 && Math.abs(Random.sign(r)) == 1);
        }
        // With the bounds given as 5, 2, ninety-nine draws must cover 2 to 5 and nothing else, so
        // both ends are reachable.
        assertEquals(Set.of(2, 3, 4, 5), ints);
        assertEquals(Optional.empty(), Random.from((List<?>) null, r));
        assertEquals("b", Random.from(new String[] {"b"}, r).get());
        assertNotNull(Random.from(Thread.State.class, r).get());
        assertTrue(Random.result(1, r) && !Random.result(0, r));
    }

    @Test
    void interpolationRoundingAndSigns() {
        // Half of 0..5 is 2.5, which up turns into 3.
        assertEquals(3, Interpolation.up(0.5f, between(0, 5)));
        // Here the factor is not clamped: -1 taken down from 10 over a length of 10 gives 20.
        assertEquals(20f, Interpolation.down(-1f, FloatBounds.between(0f, 10f)));
        Interpolation<Integer> map = new Interpolation<>(between(0, 10), between(100, 200));
        assertEquals(120, map.straight(2));
        assertEquals(180, map.backward(2));
        assertEquals(0, Range.enclose(-1, 10, 0));
        assertEquals(-3f, Range.enclose(-3f, (FloatBounds) null));
        assertEquals(7f, getMirrored(3, FloatBounds.between(0f, 10f)));
        assertTrue(getFloor(-2.5) == -3 && getFloor(-3.0) == -3 && roundTo(1234, -2) == 1200);
        assertEquals(3.14, roundTo(3.14159, 2), 1e-12);
        assertTrue(getMinByAbs(-3, 2) == 2 && getMaxByAbs(-3, 2) == -3);
        assertTrue(sameSign(-0.0, 0.0) && sameSign(-1f, -2f) && !sameSign(0f, 1f));
    }

    @Test
    void intBounds() {
        // Min and max are passed swapped; the toString below shows them reordered.
        IntBounds b = new IntBounds(5, 1);
        assertEquals("IntBounds{min=1, max=5}", b.toString());
        assertTrue(b.encloses(5) && !b.encloses(0) && b.enclose(9) == 5 && b.center() == 3 && b.length() == 4);
        // (2 - 1) / 4 gives 0.25; a zero-length range gives 0 instead of dividing by zero.
        assertTrue(b.interpolationFactor(2) == 0.25f && IntBounds.of(3).interpolationFactor(3) == 0);
        // Unlike Interpolation.down, a factor of 7 stops at the bound 1 rather than leaving the
        // range.
        assertTrue(b.interpolateUp(0.5f) == 3 && b.interpolateDown(7f) == 1);
        assertEquals(between(0, 6), b.extend(1));
        // Reducing 1..5 by 3 gives 4 and 2, which come back ordered as 2..4.
        assertEquals(between(2, 4), b.reduce(3));
        assertEquals(between(11, 15), b.offset(10));
        // Each end is enclosed in 10..20, so a range lying wholly below collapses to the single
        // value 10.
        assertEquals(IntBounds.of(10), b.fit(between(10, 20)));
        assertEquals(between(2, 5), b.fit(new MinMaxBounds.Ints(Optional.of(2), Optional.empty())));
        assertTrue(b.within(between(1, 5)) && !b.within(between(2, 9)));
        assertEquals(between(1, 9), b.unite(IntBounds.of(9)));
        // randomFits accepts the max but not the min, here and for FloatBounds below.
        assertTrue(b.corners(1) && b.corners(5) && !b.corners(3) && b.randomFits(5) && !b.randomFits(1));
        assertEquals(b.hashCode(), between(1, 5).hashCode());
        assertNotEquals(b, between(1, 4));
        int all = 0;
        // Iteration runs from min to max inclusive, so the digits build 12345.
        for (int i : b)
            all = all * 10 + i;
        assertEquals(12345, all);
    }

    @Test
    void floatBounds() {
        FloatBounds b = new FloatBounds(6f, 2f);
        assertEquals("FloatBounds{min=2.0, max=6.0}", b.toString());
        assertTrue(FloatBounds.FLOAT.encloses(-1f) && FloatBounds.FLOAT.enclose(0f) == 0);
        assertTrue(b.center() == 4 && b.interpolationFactor(3f) == 0.25f && FloatBounds.of(2f).interpolationFactor(2f) == 0);
        assertTrue(b.interpolateUp(0.75f) == 5 && b.interpolateDown(-1f) == 6);
        assertEquals(FloatBounds.between(3.5f, 4.5f), b.reduce(2.5f));
        assertEquals(FloatBounds.between(2f, 4f), b.fit(new MinMaxBounds.Doubles(Optional.empty(), Optional.of(4.0))));
        assertTrue(b.randomFits(6f) && !b.randomFits(2f) && b.encloses(b.randomBetween()));
    }
}
