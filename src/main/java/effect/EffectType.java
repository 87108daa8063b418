/*
 * Byte ids for effect kinds, matched against EffectAll.aniType.
 */
package effect;

public interface EffectType  {
	
	public final static byte EFFECT_LIGHT = 0;
	public final static byte EFFECT_LEVELUP = 1;//移动特效
}
