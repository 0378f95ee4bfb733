/*
 * Checks that Creature.load turns a raw record into a player, summoned creature or creep with the
 * right kind, state, life and score, and that toBytes and fromBytes give the same creature back,
 * also from a nonzero offset. Expected creep turns and scores come from Game.typeStats, so the
 * tests follow that table.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CreatureTest {
  /**
   * The record starts with a filler byte and is read from offset 1, so kind, hp, mp and life are
   * bytes 1 to 4.
   */
  private static Creature load(int kind, int hp, int mp, int life) {
    Creature creature = new Creature();
    creature.load(new byte[] { 9, (byte) kind, (byte) hp, (byte) mp, (byte) life }, 1);
    return creature;
  }

  @Test
  public void loadsPlayersSummonedAndCreeps() {
    Creature player = load(3, 20, 10, 0);
    assertEquals(3, player.kind);
    assertEquals(0, player.state);
    assertEquals(20, player.hp);
    assertEquals(10, player.mp);
    assertEquals(Creature.MAX_LIFE, player.life);
    assertEquals(0, player.score);

    // Raw kind 100 loads as kind 8 with life forced to 1 despite the 42 given, while 102 loads as
    // kind 10 and keeps life 42.
    Creature summoned = load(100, 5, 6, 42);
    assertEquals(8, summoned.kind);
    assertEquals(2, summoned.state);
    assertEquals(1, summoned.life);
    assertEquals(0, summoned.score);
    Creature lasting = load(102, 5, 6, 42);
    assertEquals(10, lasting.kind);
    assertEquals(42, lasting.life);

    int[] kinds = { 50, 51, 52, 60 };
    int[] types = { 0, 5, 1, 4 };
    for (int i = 0; i < kinds.length; i++) {
      Creature creep = load(kinds[i], 30, 0, 0);
      assertEquals(7, creep.kind);
      assertEquals(1, creep.state);
      assertEquals(types[i], creep.type);
      // For raw kind 51, type 5, this expects BASE_COUNT plus typeStats[5][1], which is 1 extra
      // turn.
      assertEquals(Creature.BASE_COUNT + Game.typeStats[types[i]][1], creep.turns);
      // For type 4 (raw kind 60) the expected score is 4 * 19 = 76.
      assertEquals(Game.scoreFactor(1, types[i]) * 19, creep.score);
    }
  }

  @Test
  public void bytesReadBackIntoTheSameCreature() {
    Creature summoned = load(101, 5, 6, 0);
    summoned.slot = 2;
    byte[] bytes = summoned.toBytes();
    assertEquals(0x31, bytes[5]);
    Creature back = new Creature();
    back.fromBytes(bytes, 0);
    assertEquals(9, back.kind);
    assertEquals(101, back.type);
    assertEquals(2, back.slot);
    assertEquals(summoned.turns, back.turns);
    assertEquals(2, back.state);

    Creature creep = load(51, 30, 12, 0);
    byte[] shifted = new byte[10];
    // The eight serialized bytes are placed at offset 2, so fromBytes must honour its start
    // offset.
    System.arraycopy(creep.toBytes(), 0, shifted, 2, 8);
    back.fromBytes(shifted, 2);
    assertEquals(7, back.kind);
    assertEquals(5, back.type);
    assertEquals(30, back.hp);
    assertEquals(12, back.mp);
    assertEquals(creep.turns, back.turns);
    assertEquals(1, back.state);
    assertEquals(creep.score, back.score);
    assertTrue(back.score > 0);

    // Reusing back shows that fromBytes sets state 0 for a player instead of keeping the creep's
    // 1.
    back.fromBytes(load(2, 1, 1, 0).toBytes(), 0);
    assertEquals(0, back.state);
  }
}
