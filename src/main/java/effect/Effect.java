/*
 * Keeps two static lists of EffectAll animations, a normal list and a list for effects added with
 * isSpecialAdd, and drives them once per frame. The addEffect overloads build an effect and pick
 * its list from isSpecialAdd; the drawlevel overload always uses the normal list. runEffect
 * advances effects, and paintEffect first prunes finished ones and then draws. Both walk each list
 * from its end while holding the lock on the normal list object. haveEffect asks whether any live
 * effect has a given kind, and cleanEffect replaces both lists.
 */
package effect;

import java.util.Vector;

public final class Effect implements EffectType{
	
	public static Vector<EffectAll> effect = new Vector<EffectAll>();//普通特效
	public static Vector<EffectAll> spEffect = new Vector<EffectAll>();//特殊插队特效，可插在普通特效前面
	public static int effectNum;
	public static boolean isBackEffect;

	/**
	 * The effect's constructor runs init, which loads its images before it joins a list.
	 */
	public static void addEffect(byte aniType, float x, float y,boolean isSpecialAdd) {
		EffectAll e = new EffectAll(aniType, x, y,isSpecialAdd);
		if (isSpecialAdd) {
			spEffect.addElement(e);
		}else {
			effect.addElement(e);
		}
	}
	public static void addEffect(byte aniType, float x, float y,int num,boolean isSpecialAdd) {
		EffectAll e = new EffectAll(aniType, x, y,num,isSpecialAdd);
		if (isSpecialAdd) {
			spEffect.addElement(e);
		}else {
			effect.addElement(e);
		}
	}
	public static void addEffect(byte aniType, float x, float y,int drawlevel) {
		EffectAll e = new EffectAll(aniType, x, y,drawlevel);
		//特效不会插队
		effect.addElement(e);
	}
	
	public static void removeEffect(){
		// Walks from the last index down, so removing an element does not shift the ones still to
		// be checked.
		for(int i=effect.size()-1;i>=0;i--){
			EffectAll e = effect.elementAt(i);
			if (e.isCanRemove()) {
				effect.removeElementAt(i);
			}
		}
		for(int i=spEffect.size()-1;i>=0;i--){
			EffectAll e = spEffect.elementAt(i);
			if (e.isCanRemove()) {
				spEffect.removeElementAt(i);
			}
		}
	}
	


	public static void paintEffect() {
		synchronized (effect) {
			removeEffect();
			
				for(int i=effect.size()-1;i>=0;i--){
					EffectAll e = effect.elementAt(i);
					e.paint();
				}
				// An entry above index 0 is painted only when the entry just below it can be
				// removed, and that entry is removed here; the entry at index 0 is always painted.
				for(int i=spEffect.size()-1;i>=0;i--){
					EffectAll e = spEffect.elementAt(i);
					if (i > 0) {
						EffectAll e2 = spEffect.elementAt(i-1);
						if(e2.isCanRemove()){
							spEffect.removeElement(e2);
							e.paint();
						}
					}else {
							e.paint();
					}
				}
		}
	}

	public static void runEffect() {
		synchronized (effect) {
			for(int i=effect.size()-1;i>=0;i--){
				EffectAll e = effect.elementAt(i);
				e.run();
			}
			for(int i=spEffect.size()-1;i>=0;i--){
				EffectAll e = spEffect.elementAt(i);
				if (i > 0) {
					EffectAll e2 = spEffect.elementAt(i-1);
					if(e2.isCanRemove()){
						spEffect.removeElement(e2);
						e.run();
					}
				}else {
						e.run();
				}
			}
		}
	}
	
	/**
	 * Checks the normal list first, then the special list, and stops at the first match.
	 */
	public static boolean haveEffect(byte type){
		for (int i = 0; i < effect.size(); i++) {
			EffectAll e = effect.elementAt(i);
			if (e.aniType == type) {
				return true;
			}
		}
		for (int i = 0; i < spEffect.size(); i++) {
			EffectAll e = spEffect.elementAt(i);
			if (e.aniType == type) {
				return true;
			}
		}
		return false;
	}
	
	public static void cleanEffect(){
		effect = new Vector<EffectAll>();
		spEffect = new Vector<EffectAll>();
	}
}
