/**
 * Holds one combatant's stats and converts them between two forms. load reads a short spawn
 * record, while toBytes writes an eight-byte packed form that fromBytes reads back. Both readers
 * reset the transient fields, derive state and type from kind, and compute turns. Both then call
 * recalculate, so score matches the new state and type. While stored, summoned creatures keep kind
 * 8-10, mapped from types 100-102.
 */
public class Creature {
  public byte turns;
  public byte state;  // state : 0 is player & pet, 1 is creeps, 2 is summoned
  public byte bonus;
  public byte mode;
  public byte type;
  public byte step;
  public byte sub;
  public byte slot;
  public byte flags;
  public byte kind;
  public int hp;
  public int mp;
  public int score;
  public byte level;
  public byte life;
  
  public byte dirty;
  
  public static final int MAX_LIFE = 100;
  public static final int BASE_COUNT = 4;
    
  public void recalculate() {
    score = Game.scoreFactor(state, type) * 19;
  }

	public byte[] toBytes() 
	{
		byte[] buffer = new byte[8];
		buffer[0] = kind;
		buffer[1] = level;
		buffer[2] = life;
		System.out.println("Life=============" + life);
		// hp and mp keep only their low eight bits here, so a value such as 200 comes back from
		// fromBytes as -56.
		buffer[3] = (byte)hp;
		buffer[4] = (byte)mp;
		buffer[5] = (byte)(bonus + (sub << 4));
		// A summoned creature's type (100-102) does not fit 4 bits; fromBytes takes it from kind.
		buffer[6] = (byte)((state == 2 ? 0 : type) + (slot << 4));
		buffer[7] = (byte)(step + (mode << 2) + (flags << 4));
		
		return buffer;
	}
  
  public void load(byte[] source) 
  {
	  load(source, 0);
  }

  public void load(byte[] source, int offset) 
  {
    // A spawn record holds kind at offset 0, hp at 1 and mp at 2, plus life at 3 for kind 102
    // only.
    life = MAX_LIFE;
    bonus = 0;
    turns = BASE_COUNT;
    hp = source[offset+1];
    mp = source[offset+2];
    level = 0;
    sub = 3;
    slot = 0;
    step = 0;
    flags = 0;
    mode = 0;
    dirty = 0;
    kind = source[offset+0];
    
    if (kind > 0 && kind < 6) {
	  // Player & pet
      state = 0;
      type = 0;
    } else if (kind == 100 || kind == 101 || kind == 102) {
      // Summoned creature
      if (kind == 102) life = source[offset+3];
      else life = 1;
      type = kind;
      state = 2;
      // Kind 100 becomes 8, 101 becomes 9 and 102 becomes 10; fromBytes adds 92 to restore the
      // type.
      kind -= 92;
      bonus = 1;    
    } else {
      // Normal creeps
      state = 1;
      // Creep kinds map 50 to type 0, 51 to 5 and 52 to 1, and anything else, including 0, 6 and
      // negatives, to 4; kind is then set to 7.
      if (kind == 50) type = 0;
      else if (kind == 51) type = 5;
      else if (kind == 52) type = 1;      
      else type = 4;
      if (step == 1) turns++;
      turns += Game.typeStats[type][1];
      kind = 7;
    }    
    
    recalculate();
  }

  public void fromBytes(byte[] buffer, int offset) {

    kind = buffer[offset];
    level = buffer[offset+1];
    life = buffer[offset+2];
    hp = buffer[offset+3];
    mp = buffer[offset+4];
    bonus = (byte)(buffer[offset+5] & 0xF);
    sub = (byte)(buffer[offset+5] >> 4);
    type = (byte)(buffer[offset+6] & 0xF);
    slot = (byte)(buffer[offset+6] >> 4);
    flags = (byte)(buffer[offset+7] >> 4);
    mode = (byte)((buffer[offset+7] >> 2) & 0x3);
    step = (byte)(buffer[offset+7] & 0x3);
    
    // turns is computed before the summoned branch replaces type, so for a summoned creature it
    // uses the packed nibble, which toBytes writes as 0.
    turns = BASE_COUNT;
    if (step == 1) turns++;
    turns += Game.typeStats[type][1];
    
    if (kind < 7) {
      // Player & pet    
      state = 0;     
    } else if (kind == 7) {
      // Normal Creature
      state = 1;     
    } else {
      // Summoned creature
      state = 2;
      // A summoned creature takes its type from kind (8-10 back to 100-102), not the packed nibble.
      type = (byte)(kind + 92);
    }  
    
    dirty = 0;
    
    recalculate();
  }
}
