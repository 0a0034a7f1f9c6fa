/*
 * Counts one player's attacks, placed blocks, mined blocks and fled combats, and derives an
 * evolution stage from 1 to 4. Only the first three counts feed the stage, which is recomputed on
 * each of their increments; fleeing leaves it unchanged. save and load copy all five ints to and
 * from a tag under fixed keys.
 */
package com.galdetia.data;

import net.minecraft.nbt.CompoundTag;

public class PlayerProfile {

    public int attackCount = 0;
    public int blocksPlaced = 0;
    public int blocksMined = 0;
    public int combatsFled = 0;
    public int evolutionStage = 1;

    public PlayerProfile() {}

    public void incrementAttack() {
        attackCount++;
        recalculateStage();
    }

    public void incrementPlaced() {
        blocksPlaced++;
        recalculateStage();
    }

    public void incrementMined() {
        blocksMined++;
        recalculateStage();
    }

    public void incrementFled() {
        combatsFled++;
    }

    /**
     * Example: 60 attacks, 30 placed and 15 mined total 105, giving stage 2; a total of 500 gives
     * 3, and 1000 or more gives 4.
     */
    private void recalculateStage() {
        int total = attackCount + blocksPlaced + blocksMined;
        if (total >= 1000) evolutionStage = 4;
        else if (total >= 500) evolutionStage = 3;
        else if (total >= 100) evolutionStage = 2;
        else evolutionStage = 1;
    }

    public CompoundTag save(CompoundTag tag) {
        tag.m_128405_("attackCount", attackCount);
        tag.m_128405_("blocksPlaced", blocksPlaced);
        tag.m_128405_("blocksMined", blocksMined);
        tag.m_128405_("combatsFled", combatsFled);
        tag.m_128405_("evolutionStage", evolutionStage);
        return tag;
    }

    public static PlayerProfile load(CompoundTag tag) {
        PlayerProfile profile = new PlayerProfile();
        profile.attackCount = tag.m_128451_("attackCount");
        profile.blocksPlaced = tag.m_128451_("blocksPlaced");
        profile.blocksMined = tag.m_128451_("blocksMined");
        profile.combatsFled = tag.m_128451_("combatsFled");
        // The stage is read back as stored rather than recomputed from the loaded counters.
        profile.evolutionStage = tag.m_128451_("evolutionStage");
        return profile;
    }
}
