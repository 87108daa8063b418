/*
 * Runs the endless-run screen. enter loads saved items and settings and then calls init. Each
 * frame, process moves the world through runPlayer and runMap, and draw paints the scenery, gems,
 * player, score bar and overlays. onTouch sends each touch to the first layer that applies, in
 * this order: purchase prompt, help, about, sound or more buttons, menu, then in-run controls.
 * Purchase confirmations post message codes to MyActivity.handler, and SMS_end applies granted
 * results through static fields. Item counts and flags are kept in SharedPreferences by get_道具 and
 * set_道具.
 */
package st;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.elsatra.parkkur.egame.MyActivity;
import com.elsatra.parkkur.egame.MyKeyListener;
import com.elsatra.parkkur.egame.R;

import effect.Effect;
import effect.EffectType;

import java.io.IOException;
import java.util.Vector;

import tools.ImageButton;
import tools.Spacer;

/**
 * Game state for the endless-run screen. Much of the state is static because SMS_end, touchItem
 * and addDistance are called without an instance, and they reach this object through the static
 * game.
 */
public class St_Game extends State implements MyKeyListener{
	
	/**
	 * The last entry of each row (2, 3 here; 4 to 10 below) matches a buy_index case that draw_buy
	 * handles.
	 */
	int buy_player_array[][] = {
			{209,99,274,279,2},
			{490,98,274,274,3}
						   };
	int buy_item_array[][] = {
			{273,92,137,142,4},
			{417,90,138,144,5},
			{560,91,138,144,6},
			{270,238,140,138,8},
			{415,237,140,142,9},
			{557,241,139,135,10}
							};
//----------
	public static final String str_保存 = "cockwire";
	/**
	 * Name of the SharedPreferences file that get道具 opens.
	 */
	public static final String USER_道具 = "userItem";
	/**
	 * Opened lazily by the first get道具 call, then reused by both loading and saving.
	 */
	public static SharedPreferences str_道具;

	public Player player;
	
	/**
	 * init resets score to 0 for each run, but it leaves highScore alone; addScore raises
	 * highScore whenever score passes it.
	 */
	public static int score=0;//分数
	public static int highScore=0;//最高分
	
	public static int distance=0;//距离
	public static int highDistance=0;//最远距离
	
	/**
	 * init reads this flag to choose between building the menu buttons and building the gem
	 * groups, so it must be set before init is called.
	 */
	public static boolean isShowMenu = true;
	
	
	/**
	 * Item counts are stored here; touchItem turns one count into 5 seconds of the matching
	 * item_time field.
	 */
	public static int item_飞行 = 0;//道具飞行
	public static int item_磁铁 = 0;//道具磁铁
	/**
	 * These are seconds remaining. runMap subtracts the whole seconds that have elapsed, and
	 * drawItem shows them.
	 */
	public static int item_time_飞行时间 = 0;
	public static int item_time_磁铁时间 = 0;
	/**
	 * Set to false when the player dies from a fall. The item countdown in runMap only runs while
	 * this is true.
	 */
	public static boolean is_run = true;//游戏是否进行
	/**
	 * process and runMap reset this whenever the world is paused, loading, dead or behind a
	 * prompt, so the item clock only counts time spent running.
	 */
	public static long begintime = 0l;//游戏开始时间
	/**
	 * Assigned in enter so the static callbacks, such as SMS_end, can reach the player and map of
	 * the live screen.
	 */
	public static St_Game game = null;
	private static int gold_num = 0;
	/**
	 * Controls whether the item bar and item touches are active, and which prompt appears on
	 * death: 0 if false, 1 if true.
	 */
	public static boolean is_注册 = false;
	/**
	 * While true, menu option 0 starts a run directly. The first death of a player with is_注册
	 * false clears it, and from then on option 0 opens prompt 0.
	 */
	public static boolean is_第一次玩 = true;
	/**
	 * Loaded and saved with the other items; touchBuy checks it for buy_index 8.
	 */
	private static boolean is_首充 = false;
	public static boolean is_复活 = false;
//-------
	//主界面
	public static final int menu_无 = 0;
	/**
	 * 离开 slides both menu panels out and then acts on menuId; 进入 slides them in.
	 */
	public static final int menu_离开 = 1;
	public static final int menu_进入 = 2;
	int menuSt;//状态
	/**
	 * Its frame value is used as the alpha of the start prompt while menuSt is 无.
	 */
	Spacer spacerMenu = Spacer.getSpacer();
	/**
	 * menu0 is drawn at SCREEN_WIDTH - menu0x, so raising menu0x from 0 to the image width slides
	 * it in from the right; menu1 is drawn at menu1x.
	 */
	float menu0x;
	float menu1x;
	/**
	 * Counts frames after menu0 is fully in. menu1 starts to move once the count passes 10.
	 */
	int laterTime;
	/**
	 * Entries 0-3 are the normal images and 4-7 the pressed ones; button i uses images i and i+4.
	 */
	public static final int menuImg[] = {
		R.drawable.k1,R.drawable.k2,R.drawable.k3,R.drawable.k4,
		R.drawable.k11,R.drawable.k12,R.drawable.k13,R.drawable.k14,
	};
	ImageButton menuButton[];
	/**
	 * Index of the pressed menu button. drawMenu acts on it once the leave slide reaches 0.
	 */
	int menuId;//选项
	/**
	 * At level i, reaching distanceData[i] raises the level. Example: at level 0, 5000 is the
	 * threshold.
	 */
	public static final int distanceData[] = {
		5000,10000,20000,30000,50000,
		100000
	};
//-------	
	//地图
	public static int level = 4;
	/**
	 * Pixels per frame for houses, towers, boards and newly created gems; each level adds 2.
	 */
	public static int mapSpeed = 12;
	/**
	 * Each width is copied from the last Map built of that kind and is used to place the next
	 * piece right after the last one.
	 */
	private int treew;//树的宽度
	private int backHillw;//山的宽度
	int towerw;//塔的宽度
	private int map_housew;//房屋的宽度
	/**
	 * drawHouse counts this down each frame. Adding towers sets it to 50, which blocks the gap and
	 * tower branches until it reaches 0.
	 */
	int bigHouseCd;//大型房屋的cd
	Vector<Map> map_backHill = new Vector<Map>();
	Vector<Map> map_tree = new Vector<Map>();
	Vector<Map> map_tower = new Vector<Map>();
	Vector<Map> map_board = new Vector<Map>();
	/**
	 * runGems replaces every group that leaves the screen with a new one, so the group count stays
	 * at four.
	 */
	Vector<Gems> GemsV;
	Vector<Map> map_house = new Vector<Map>();
	public static final int imgHouse[] = {
		R.drawable.h1_1,R.drawable.h1_2,R.drawable.h1_3,
	};
	
	@Override
	public boolean enter() {
		// Set first so that static code called during init and later can reach this instance.
		game = this;
		get_道具();
		/**
		 * 全局音效
		 */
		isSound = MyActivity.isSound;
		sound_open(isSound);
		music_open(isSound);
		init();
		return super.enter();
	}

	/**
	 * Also called to restart a run and to return to the menu. It rebuilds every scenery list and
	 * the player, and it resets score, distance, level and speed. highScore, highDistance and the
	 * item counts are kept.
	 */
	private void init() {
		soundButtonOpen = new ImageButton(new int[]{R.drawable.soundopen1,R.drawable.soundopen2});
		soundButtonClose = new ImageButton(new int[]{R.drawable.soundclose1,R.drawable.soundclose2});
		moreBtn = new ImageButton(new int[]{R.drawable.gdyx1,R.drawable.gdyx2});
		pauseButton1 = new ImageButton(new int[]{R.drawable.pause,R.drawable.pause});
		pauseButton2 = new ImageButton(new int[]{R.drawable.pause2,R.drawable.pause2});
		helpButton = new ImageButton(new int[]{R.drawable.help1,R.drawable.help2});
		backButton = new ImageButton(new int[]{R.drawable.back1,R.drawable.back2});
		againButton = new ImageButton(new int[]{R.drawable.again,R.drawable.again});
		pauseItem1 = new ImageButton(new int[]{R.drawable.fly1,R.drawable.fly2});
		pauseItem2 = new ImageButton(new int[]{R.drawable.citie0,R.drawable.citie1});
		
		shopexit = new ImageButton(new int[]{R.drawable.a_x,R.drawable.a_x_1});
		shop_player = new ImageButton(new int[]{R.drawable.daoju_2,R.drawable.daoju_2});
		shop_item = new ImageButton(new int[]{R.drawable.shop_2,R.drawable.shop_2});
		buy_ok = new ImageButton(new int[]{R.drawable.yes,R.drawable.yes1});
		buy_no = new ImageButton(new int[]{R.drawable.no,R.drawable.no1});
		
		map_backHill = new Vector<Map>();
		map_board = new Vector<Map>();
		map_house = new Vector<Map>();
		map_tower = new Vector<Map>();
		map_tree = new Vector<Map>();
		GemsV = new Vector<St_Game.Gems>();
		getImage(R.drawable.help);
		getImage(R.drawable.menu0);
		getImage(R.drawable.menu1);
		// On the first init backHillw is still 0, but addMap_backHill sets it on the first call,
		// so the three tiles land at 0, w and 2w.
		for(int i=0;i<3;i++){
			addMap_backHill(backHillw*i);
		}
		
		// Six adjacent house tiles form the starting ground, placed the same way as the hills.
		for (int i = 0; i < 6; i++) {
			addHouse(map_housew*i);
		}
		
		if(!isShowMenu){
			// The first group starts at x=700, and each next group starts where the previous one
			// ends. A straight group of 10 spans 500, so the next one starts at 1200.
			addGems(700);
			for (int i = 0; i < 3; i++) {
				float x = GemsV.elementAt(GemsV.size()-1).x;
				addGems(x+GemsV.elementAt(GemsV.size()-1).Gemsw);
			}
			
		}else{
			
			// The buttons are only built on the menu path, which is the only path where drawMenu
			// uses them.
			menuButton = new ImageButton[4];
			for(int i=0;i<menuButton.length;i++){
				menuButton[i] = new ImageButton(new int[]{
						menuImg[i],menuImg[i+4]
				} );
			}
		}
		// A fresh Player replaces the dead or old one on every restart.
		player = new Player();
		
		sound_load(R.raw.coin1);
		sound_load(R.raw.coin2);
		sound_load(R.raw.jump);
		sound_load(R.raw.dead);
		sound_load(R.raw.line);
		sound_load(R.raw.button);
		sound_load(R.raw.fly);
		sound_load(R.raw.speedup);
		sound_load(R.raw.roll);
		sound_load(R.raw.menu0);
		sound_load(R.raw.menu1);
		
		if(isSound){
			if(isShowMenu)
				music_play(R.raw.menu, true);
			else
				music_play(R.raw.bg, true);
		}
		score=0;
		distance = 0;
		level = 0;
		mapSpeed = 12;
		isPause = false;
		is_run =true;
		// Restarts the item clock so the time before the run is not deducted.
		begintime = System.currentTimeMillis();
		try {
			load_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared last, so draw and process only start on a fully rebuilt state.
		isLoading = false;
	}
	/**
	 * Static so gem pickups and other callers can add points without an instance.
	 */
	public static void addScore(int addScore){
		St_Game.score+=addScore;
		if(highScore < St_Game.score){
			highScore = St_Game.score;
		}
		
	}
	/**
	 * Draws only during a run: current distance and score at top left, best distance and score at
	 * bottom right.
	 */
	public void drawUi(){
		if(!isShowMenu){
			drawImage(R.drawable.scoremenu, 5, 5, 20, 0);
			drawImgNum(R.drawable.num2, distance,105, 15,(byte)20);
			drawImgNum(R.drawable.num1, score,105, 58,(byte)20);
			drawImage(R.drawable.hscoremenu, SCREEN_WIDTH-5, SCREEN_HEIGHT-5, 40, 0);
			drawImgNum(R.drawable.num2, highDistance,700, 399,(byte)20);
			drawImgNum(R.drawable.num1, highScore,700, 442,(byte)20);
		}
	}
	/**
	 * Called from draw once per frame. It moves the slide animation as well as painting it, so the
	 * menu state only advances while this is drawn.
	 */
	public void drawMenu(){
		drawImage(R.drawable.menu0, SCREEN_WIDTH-menu0x, 0, 20, 0);
		
		int w = getImage(R.drawable.menu0).getWidth();
		drawImage(R.drawable.menu1, menu1x, 0, 24, 0);
		for(int i=0;i<menuButton.length;i++){
			// The buttons are placed relative to menu1x, so they slide with the menu1 panel.
			menuButton[i].setButton(menu1x-280, 150+i*79);
			menuButton[i].draw();
		}
		switch (menuSt) {
		case menu_无:
			p.setAlpha(spacerMenu.frame);
			spacerMenu.isTurn(10, 0, 255);
			drawImage(R.drawable.start, SCREEN_WIDTH_H, 400, 3, 0);
			// Restores full opacity so the title and later draws are not faded.
			p.setAlpha(255);
			drawImage(R.drawable.title, SCREEN_WIDTH_H, 150, 3, 0);
			break;
		case menu_离开:
			// Both panels move back 50 px per frame and are clamped at 0.
			menu0x -= 50;
			if(menu0x < 0){
				menu0x = 0;
			}
			menu1x -= 50;
			if(menu1x <0){
				// The chosen action runs once menu1x reaches 0. Option 0 needs either the
				// first-play flag or prompt 0.
				menu1x = 0;
				switch (menuId) {
				case 0:
					//无尽跑模式
					if(!is_第一次玩){
						is_buy = true;
						buy_index = 0;
					}else{
						isShowMenu = false;
						init();
					}
					break;
				case 1:
					isShowHelp = true;
					break;
				case 2:
					isShowAbout = true;
					break;
				case 3:
					menuId = -1;
					break;
				}
			}
			break;
		case menu_进入:
			// menu0 slides in 50 px per frame up to its width. After 10 more frames, menu1
			// follows, and its sound plays on its first 50 px step.
			menu0x += 50;
			if(menu0x == 100){
				System.out.println("11111111111111");
			}
			if(menu0x > w){
				menu0x = w;
				laterTime++;
				if(laterTime > 10){
					w = getImage(R.drawable.menu1).getWidth();
					menu1x += 50;
					if(menu1x == 50){
						sound_play(R.raw.menu1);
					}
					if(menu1x > w){
						menu1x = w;
						
					}
				}
			}
			// The more-games button is shown only while the menu is entering or in.
			drawMore(680, 60);
			break;
		}
	}
	/**
	 * The switch has a case only for 进入, which restarts the delay counter and plays the slide
	 * sound before the state is stored.
	 */
	public void setMenuSt(int index){
		switch (index) {
		case menu_进入:
			laterTime = 0;
			sound_play(R.raw.menu0);
		}
		this.menuSt = index;
	}
	public void drawDistance() {
		
	}
	/**
	 * Every frame adds mapSpeed, so the first level-up at 5000 takes about 417 frames at speed 12.
	 * Each level adds 2 to speed. The length check stops level at 5, so distanceData[level] stays
	 * in range and speed tops out at 22.
	 */
	public static void addDistance(int addDistance) {
		if(!isShowMenu){
			distance += addDistance;
			if(distance >= distanceData[level] && level < distanceData.length-1){
				mapSpeed +=2;
				level++;
				Effect.addEffect(EffectType.EFFECT_LEVELUP, SCREEN_WIDTH_H, 350, false);
				sound_play(R.raw.speedup);
			}
			if(highDistance < distance){
				highDistance = distance;
			}
		}
	}
	/**
	 * 60 of the 100 values of nextInt(100) give a 八字 group of 6 or 8 gems with equal chance; the
	 * rest give a straight line of 10. The spans are 300, 400 or 500 px.
	 */
	private void addGems(final float x){
		int gemsType = Gems.GEMSTYPE_直线;
		if(nextInt(100)<60){
			gemsType = Gems.GEMSTYPE_八字;
		}
		int num = 10;
		switch (gemsType) {
		case Gems.GEMSTYPE_八字:
			if(nextInt(2)>0){
				num = 8;
			}else{
				num = 6; 
			}
			break;
		}
		GemsV.add(new Gems(x, num, gemsType));
	}
	private void drawGems(){
		for(int i=0;i<GemsV.size();i++){
			final Gems gems = GemsV.elementAt(i);
			gems.drawGems();
		}
	}
	/**
	 * A group counts as gone once x < -Gemsw. It is removed, a new group is appended after the
	 * current last one, and i-- keeps the loop on the next element.
	 */
	private void runGems(){
		for(int i=0;i<GemsV.size();i++){
			final Gems gems = GemsV.elementAt(i);
			gems.runGems();
			if(gems.x < -gems.Gemsw){
				GemsV.remove(gems);
				i--;
				float x = GemsV.elementAt(GemsV.size()-1).x;
				addGems(x+GemsV.elementAt(GemsV.size()-1).Gemsw);
			}
		}
	}

	/**
	 * A run of Gem objects 50 px apart. x tracks the left edge and Gemsw the total span, which
	 * runGems uses to detect that the group has left the screen.
	 */
	class Gems{

		float x;
		float Gemsw;
		public static final byte GEMSTYPE_直线 = 0;
		public static final byte GEMSTYPE_八字 = 1;
		public static final byte GEMSTYPE_梯形 = 2;
		float Spacing = 50f;
		float posy = 280f;
		int nums;
		int gemsType;
		Vector<Gem> vGem = new Vector<Gem>();

		/**
		 * Each Gem is given -mapSpeed as it stands at creation time.
		 */
		public Gems(final float x, final int nums,final int gemsType) {

			this.x = x;
			switch (gemsType) {
			case GEMSTYPE_直线:
				posy = 280f;
				for(int i=0;i<nums;i++){
					// nextInt(100)>10 holds for 89 of the 100 values, so most straight gems get 0
					// as the second argument and the rest get 1.
					final Gem gem = new Gem(-mapSpeed, nextInt(100)>10?0:1);
					gem.x = Spacing*i+x;
					gem.y = posy;
					vGem.add(gem);
				}
				Gemsw = Spacing*nums;
				break;
			// The first half rises 50 px per gem from y 280, and the second half falls again from
			// the last rising gem. With nums=6 the y values are 280, 230, 180, 180, 230, 280.
			case GEMSTYPE_八字:
				for(int i=0;i<nums/2;i++){
					final Gem gem = new Gem(-mapSpeed, nextInt(2));
					gem.x = Spacing*i+x;
					gem.y = posy-Spacing*i;
					vGem.add(gem);
				}
				for(int i=nums/2;i<nums;i++){
					final Gem gem = new Gem(-mapSpeed, nextInt(2));
					gem.x = Spacing*i+x;
					gem.y = vGem.elementAt(nums/2-1).y+Spacing*(i-nums/2);
					vGem.add(gem);
				}
				Gemsw = Spacing*nums;
				break;
			}

		}

		public void drawGems(){
			for(int i=0;i<vGem.size();i++){
				final Gem gem = vGem.elementAt(i);
				gem.drawGem();
			}
		}
		/**
		 * Gems that touch the player are scored and removed, with i-- to keep the index right.
		 * While magnet time remains, the move checks are tried from 50 up to 200, stopping at the
		 * first one that returns true.
		 */
		public void runGems(){
			for(int i=0;i<vGem.size();i++){
				final Gem gem = vGem.elementAt(i);
				gem.gemMove();
				if(gem.isCanRemove(player)){
					addScore(gem.score);
					Effect.addEffect(EffectType.EFFECT_LIGHT,gem.x, gem.y, false);
					vGem.remove(gem);
					i--;
				}else if(item_time_磁铁时间>0){
					if(!gem.isCanRemove_move50(player)){
						if(!gem.isCanRemove_move100(player)){
							if(!gem.isCanRemove_move150(player)){
								gem.isCanRemove_move200(player);
							}
						}
					}
				}
			}

			// Moves the group's x by the current speed so the off-screen test follows the gems.
			x -= mapSpeed;

		}
	}
	/**
	 * The hill is built with speed -1, but runMap moves hills by -1-level per frame: 1 px at level
	 * 0 and 6 px at level 5, slower than the ground.
	 */
	private void addMap_backHill(float addx){
		Map map = new Map(addx, SCREEN_HEIGHT, -1, R.drawable.hill);
		backHillw = map.w;
		map_backHill.add(map);
	}
	/**
	 * A tile at or past -backHillw is replaced by a new tile after the current last one, so three
	 * tiles keep covering the screen.
	 */
	private void drawMap_backHill(){
		for(int i=0;i<map_backHill.size();i++){
			final Map map = map_backHill.elementAt(i);
			if(map.x <= -backHillw){//回到开始的位置
				addMap_backHill(map_backHill.elementAt(map_backHill.size()-1).x+backHillw);
				map_backHill.remove(map);
			}
		}
		for(int i=0;i<map_backHill.size();i++){
			map_backHill.elementAt(i).drawMap((byte)36);
		}
	}
	private void addTree(float addx){
	}
	private void drawTree(){
		for(int i=0;i<map_tree.size();i++){
			final Map map = map_tree.elementAt(i);
			if(map.x <= -treew){
				map_tree.remove(map);
				addTree(map_tree.elementAt(map_tree.size()-1).x+treew+nextInt(SCREEN_WIDTH));
			}
		}
		for(int i=0;i<map_tree.size();i++){
			map_tree.elementAt(i).drawMap((byte)36);
		}
	}
	/**
	 * Stores towerw, which drawHouse uses to space several towers side by side.
	 */
	private void addTower(float addx){
		System.out.println("增加的树的坐标"+addx);
		Map map = new Map(addx, SCREEN_HEIGHT, -mapSpeed, R.drawable.h2);
		towerw = map.w;
		System.out.println(towerw);
		map_tower.add(map);
	}
	private void drawTower(){
		for(int i=0;i<map_tower.size();i++){
			map_tower.elementAt(i).drawMap((byte)33);
		}
	}
	/**
	 * Boards hang from y 0 at the top of the screen.
	 */
	private void addBoard(float addx){
		Map map = new Map(addx, 0, -mapSpeed, R.drawable.h3);
		map_board.add(map);
	}
	private void drawBoard(){
		for(int i=0;i<map_board.size();i++){
			map_board.elementAt(i).drawMap((byte)17);
		}
	}
	private void addHouse(float addx){
		Map map = new Map(addx, SCREEN_HEIGHT-60, -mapSpeed, imgHouse[nextInt(imgHouse.length)]);
		map_housew = map.w;
		// Normal ground: when it scrolls away, drawHouse spawns the next piece from it.
		map.is_复活用陆地 = false;
		map_house.add(map);
	}
	/**
	 * Runs inside draw and does four jobs: it lands the player, recycles and generates ground,
	 * checks for death, and paints the houses.
	 */
	private void drawHouse(){
		if(bigHouseCd > 0){
			bigHouseCd--;
		}
		boolean isLand = false;
		for(int i=0;i<map_house.size();i++){
			final Map map = map_house.elementAt(i);
			// Landing snaps the player to y 325 and stops the fall.
			if(map.isTouchLand(player)){
				player.y = 325;
				player.toStopState();
				isLand = true;
			}
		}
		for(int i=0;i<map_house.size();i++){
			final Map map = map_house.elementAt(i);
			// A piece is treated as gone 20 px after it has fully left the screen.
			if(map.x <= -map_housew-20){
				// Fill pieces laid after a revive spawn nothing, so only the normal chain keeps
				// producing ground.
				if(!map.is_复活用陆地){
					if(!isShowMenu){
						// With no cooldown, rand<10 (10%) leaves a gap of 200+level*20 px; at
						// level 2 that gap is 240 px.
						int rand = nextInt(100);
						if (rand<10&&bigHouseCd<=0) {
							addHouse(map_house.elementAt(map_house.size()-1).x+map_housew+200+level*20);
						} else {
							// Obstacles are drawn for rand from 10 up to 25+level*5: 15% at level
							// 0 and 40% at level 5.
							if(rand>=10&&rand<25+level*5){//障碍出现概率
								float lastx = map_house.elementAt(map_house.size()-1).x;
								int add= nextInt(2);
								// Above level 2, half the obstacles are a board 150+level*50 past
								// the last house's end, with ground resuming at 330+level*50. At
								// level 3 these are 300 and 480.
								if(add==0&&level>2){//加板子
									addBoard(lastx+map_housew+150+level*50);
									addHouse(lastx+map_housew+330+level*50);
								}else if(bigHouseCd<=0){
									if (level>3) {//加塔
										bigHouseCd = 50;
										// At levels 4 and 5, k>=30 (70%) places level-2 towers
										// side by side (2 or 3); otherwise a single tower is
										// placed.
										int k=nextInt(100);
										if (k>=30) {
											for (int j = 0; j < level-2; j++) {
												addTower(lastx+map_housew+150+towerw*j+level*50);
											}
											addHouse(lastx+map_housew+350+towerw*(level-3)+level*100);
										}else{
											addTower(lastx+map_housew+150+level*50);
											addHouse(lastx+map_housew+350+level*100);
										}
									} else if(level<=3){//加塔
										addTower(lastx+map_housew+150+level*50);
										addHouse(lastx+map_housew+350+level*100);
									}
								} else {
									// While the cooldown runs, an obstacle roll just adds adjacent
									// ground.
									addHouse(map_house.elementAt(map_house.size()-1).x+map_housew);
								}
							} else {
								addHouse(map_house.elementAt(map_house.size()-1).x+map_housew);
							}
						}
					} else {
						addHouse(map_house.elementAt(map_house.size()-1).x+map_housew);
					}
				}
				map_house.remove(map);
			}
		}
		// During flight the player is held no lower than SCREEN_HEIGHT-180.
		if(item_time_飞行时间 >0){
			if(player.y > SCREEN_HEIGHT-180){
				player.y = SCREEN_HEIGHT-180;
			}
		}
		// With no landing this frame the player falls. Death needs both y below SCREEN_HEIGHT-80
		// and toDie returning true.
		if(!isLand){
			player.noLandDown();
			if(player.y > SCREEN_HEIGHT-80 && player.toDie()){
				is_run = false;
				// Unregistered players get prompt 0 and lose the first-play flag, which is saved
				// at once; registered players get prompt 1.
				if(!is_注册){//当是试玩结束的时候
					is_buy = true;
					buy_index = 0;
					is_第一次玩 = false;
					set_道具();
				}else{
					is_buy = true;
					buy_index = 1;
				}
				try {
					save_PlayerData();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		for(int i=0;i<map_house.size();i++){
			map_house.elementAt(i).drawMap((byte)36);
		}
	}
	
	
	//-----------------------
	//-----------复活填坑
	public void init_复活后填平坑(){
		// Lays ten fill tiles starting at the first house's x, or at x modulo the tile width if x
		// is not negative. With width 200 and x 450 the tiles start at 50. An empty map_house
		// makes elementAt throw, and the exception is logged.
		try {
		Map map = map_house.elementAt(0);//原先坑洞中的一个
		if(map.x < 0){
			add_地板(map.x);
		}
		else{
			add_地板(map.x%map_housew);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Identical to addHouse except for the flag, which marks the piece as fill.
	 */
	private void add_House(float addx){
		Map map = new Map(addx, SCREEN_HEIGHT-60, -mapSpeed, imgHouse[nextInt(imgHouse.length)]);
		map_housew = map.w;
		map.is_复活用陆地 = true;
		map_house.add(map);
	}
	
	/**
	 * The ten tiles are adjacent, each map_housew apart from addx.
	 */
	public void add_地板(float addx){
		//填充。。
		try {
			for (int i = 0; i < 10; i++) {
				add_House(i*map_housew+addx);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//-----------------------
	//-----------------------
	@Override
	public void draw() {
		// Painted back to front: sky, hills, towers, boards, ground, gems, player, then HUD and
		// overlays. The buy prompt is painted last, over everything else.
		if(isLoading){
			drawLoading();
		}else{
			drawImage(R.drawable.bg, 0, 0, 20, 0);
			drawMap_backHill();
			drawTower();
			drawBoard();
			drawHouse();

			drawGems();
			drawPlayer();
			drawTree();
			drawUi();
			if(!isShowMenu){
				drawPause(780, 60);
				drawSound(700, 60);
				if (is_注册) {
					drawItem(80, 420);
				}
			}else{
				drawMenu();
				drawSound(760, 60);
			}
			drawGameOver();
			drawHelp();
			drawAbout();
			draw_buy();
		}
	}
	/**
	 * Shown once the player is dead and dieTime has reached 0, unless a purchase prompt is open.
	 */
	private void drawGameOver(){
		if(player.isDie && player.dieTime==0){
			if(!is_buy){
				fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 150, 20);
				drawImage(R.drawable.overmenu, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				drawImgNum(R.drawable.num1, highScore,415, 156,(byte)20);
				drawImgNum(R.drawable.num2, score,415, 220,(byte)20);
				helpButton.setButton(SCREEN_WIDTH_H, 295);
				helpButton.draw();
				backButton.setButton(SCREEN_WIDTH_H-120,  295);
				backButton.draw();
				againButton.setButton(SCREEN_WIDTH_H+120,  295);
				againButton.draw();
			}
		}
	}
	private void drawPlayer(){
		player.drawPlayer();
		Effect.paintEffect();
	}
	/**
	 * Counts are drawn beside each button. Remaining seconds use the num2 digits above 5 and the
	 * num1 digits at 5 or below.
	 */
	public static void drawItem(float x,float y){
			pauseItem1.setButton(x, y);
			pauseItem2.setButton(x+220, y);
		pauseItem1.draw();
		pauseItem2.draw();
		drawImgNum(R.drawable.numcoin, item_飞行, x+60,y, (byte)20);
		drawImgNum(R.drawable.numcoin, item_磁铁, x+280,y, (byte)20);
		if(item_time_飞行时间>0){
			if(item_time_飞行时间>5){
				drawImgNum(R.drawable.num2, item_time_飞行时间, x+60,y-30, (byte)20);
			}else{
				drawImgNum(R.drawable.num1, item_time_飞行时间, x+60,y-30, (byte)20);
			}
		}
		if(item_time_磁铁时间>0){
			if(item_time_磁铁时间>5){
				drawImgNum(R.drawable.num2, item_time_磁铁时间, x+280,y-30, (byte)20);
			}else{
				drawImgNum(R.drawable.num1, item_time_磁铁时间, x+280,y-30, (byte)20);
			}
		}
	}
	/**
	 * 触屏 使用道具
	 */
	public static boolean touchItem(int type,float x,float y){
		// Returns true on a release (isFinish == 2) over either item button, so onTouch stops
		// there. Each use adds 5 seconds, so uses stack; with none left, prompt 2 or 3 opens
		// instead.
		if(!isShowMenu){
			if(pauseItem1.isFinish(type, x, y)==2){
				if(item_飞行>0){
					item_飞行--;
					item_time_飞行时间 += 5;
					set_道具();
				}else{
					is_buy = true;
					buy_index = 2;
				}
				return true;
			}
			if(pauseItem2.isFinish(type, x, y)==2){
				if(item_磁铁>0){
					item_磁铁--;
					item_time_磁铁时间 += 5;
					set_道具();
				}else{
					is_buy = true;
					buy_index = 3;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * While loading or paused, nothing moves and begintime is reset each frame.
	 */
	@Override
	public void process() {
		super.process();
		if(!isLoading&&!isPause){
			Effect.runEffect();
			runPlayer();
			runMap();
		}else{
			begintime = System.currentTimeMillis();
		}
	}
	/**
	 * Advances distance, gems and every scenery list by one frame, and sets the tower and board
	 * contact flags on the player.
	 */
	private void runMap(){
		// The world freezes while the player is dead or a purchase prompt is open, and so does
		// the item clock.
		if (player.isDie || is_buy) {
			begintime = System.currentTimeMillis();
			return;
		}
		if(is_run){
			long endtime = System.currentTimeMillis();
			// Only whole seconds are taken, and begintime jumps to now. With 2500 ms elapsed, 2 is
			// subtracted and the remaining 500 ms is dropped.
			if(endtime - begintime > 1000){
				long time = (endtime - begintime)/1000;
				begintime = endtime;
				if(item_time_飞行时间>0){
					item_time_飞行时间-=time;
				}
				if(item_time_磁铁时间>0){
					item_time_磁铁时间-=time;
				}
			}
		}
		addDistance(mapSpeed);
		runGems();
		for(int i=0;i<map_backHill.size();i++){
			Map map = map_backHill.elementAt(i);
			map.move(-1-level);
		}
		for(int i=0;i<map_tree.size();i++){
			Map map = map_tree.elementAt(i);
			map.moveMapSpeed();
		}
		for(int i=0;i<map_tower.size();i++){
			Map map = map_tower.elementAt(i);
			map.moveMapSpeed();
			
			// Contact with any tower sets isCatch; this loop does not clear it.
			if(map.isCatchTower(player)){
				player.isCatch = true;
			}
		}
		for(int i=0;i<map_tower.size();i++){
			Map map = map_tower.elementAt(i);
			if(map.x <-map.w){
				map_tower.remove(map);
			}
		}
		boolean isOnBoard = false;
		for(int i=0;i<map_board.size();i++){
			Map map = map_board.elementAt(i);
			map.moveMapSpeed();
			if(map.isCatchBoard(player)){
				// The player is placed at the board's y plus 260. Frames with no board contact
				// call toOverBoard.
				player.toBoard(map.y+210+50);
				isOnBoard = true;
			}
		}
		if(!isOnBoard){
			player.toOverBoard();
		}
		for(int i=0;i<map_house.size();i++){
			Map map = map_house.elementAt(i);
			map.moveMapSpeed();
		}
	}
	private void runPlayer(){
		player.runPlayer();
	}
	
	/**
	 * Returns false; touches reach this screen through onTouch instead.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Each touch is handled by at most one layer, in this order: purchase prompt, help, about,
	 * sound or more buttons, menu, then run controls. The empty branch consumes touches that hit
	 * the sound or more buttons.
	 */
	@Override
	public void onTouch(int type, final float x,final float y,long date_d,long date) {
		
		if(!isLoading){
			if(is_buy){
				touchBuy(type, x, y);
			}else if(isShowHelp){
				isShowHelp = false;
				if(isShowMenu){
					setMenuSt(menu_进入);
				}
			}else if (isShowAbout) {
				setMenuSt(menu_进入);
				isShowAbout = false;
			}else if(touchSound(type, x, y)||touchMore(type, x, y)){
				
			}else if(isShowMenu){
				switch (menuSt) {
				case menu_无:
					//隐藏主界面			
					setMenuSt(menu_进入);
					break;
				default:	//弹出次级菜单
					for(int i=0;i<menuButton.length;i++){
						if(menuButton[i].isFinish(type, x, y) == 2){
							if(i == 3){
								exit();
							}else{
							sound_play(R.raw.button);
							setMenuSt(menu_离开);
							menuId = i;
							}
						}
					}
					break;
				}
			}else{
				if (!player.isDie) {//是否死亡
					// Item buttons are checked first, and only for registered players.
					if(is_注册&&touchItem(type, x, y)){
						return;
					}
					// When touchPause returns true, only the pause panel's help, back and again
					// buttons are checked. Back saves, rebuilds and slides the menu in; again
					// saves and restarts the run.
					if(touchPause(type, x, y)){//是否暂停
						if(helpButton.isFinish(type, x, y)==2){
							isShowHelp = true;
						}
						if(backButton.isFinish(type, x, y)==2){
							try {
								save_PlayerData();
								set_道具();
							} catch (IOException e) {
								e.printStackTrace();
							}
							isShowMenu = true;
							init();
							setMenuSt(menu_进入);
						}
						if(againButton.isFinish(type, x, y)==2){
							try {
								save_PlayerData();
								set_道具();
							} catch (IOException e) {
								e.printStackTrace();
							}
							init();
						}
						return;
					}
				}
				// On the game-over panel, back returns to the menu after saving items, and again
				// restarts the run.
				if(player.isDie){
					if(helpButton.isFinish(type, x, y)==2){
						isShowHelp = true;
					}
					if(backButton.isFinish(type, x, y)==2){
						isShowMenu = true;
						set_道具();
						init();
						setMenuSt(menu_进入);
					}
					if(againButton.isFinish(type, x, y)==2){
						init();
					}
				}else{
					player.ctrlPlayer(type, x, y);
				}
			}
		}
	}

	@Override
	public void onMoreTouch(int type, float x, float y) {
	}
	/**
	 * 购买页面显示
	 */
	public void draw_buy() {
		// The background frame and the yes/no buttons are drawn for every buy_index; only the
		// center image depends on it.
		if (is_buy) {
			drawImage(R.drawable.tanchukuang, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
			switch (buy_index) {
			case 0:
				drawImage(R.drawable.zhuce, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
				break;
			case 1:
				drawImage(R.drawable.fuhuo, SCREEN_WIDTH_H, SCREEN_HEIGHT_H -40,3, 0);
				break;
			case 2:
				drawImage(R.drawable.buyfly, SCREEN_WIDTH_H, SCREEN_HEIGHT_H -40,3, 0);
				break;
			case 3:
				drawImage(R.drawable.buycitie, SCREEN_WIDTH_H, SCREEN_HEIGHT_H -40,3, 0);
				break;
			case 4:
				drawImage(R.drawable.buy2000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
				break;
			case 5:
				drawImage(R.drawable.buy4000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
				break;
			case 6:
				drawImage(R.drawable.buy8000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
				break;
			case 8:
				drawImage(R.drawable.buyshouchong, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
				break;
			case 9:
				drawImage(R.drawable.buyhaohualibao, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3, 0);
				break;
			case 10:
				drawImage(R.drawable.buysuperbiglibao, SCREEN_WIDTH_H,SCREEN_HEIGHT_H, 3, 0);
				break;
			}
			buy_ok.setButton(SCREEN_WIDTH_H - 150, SCREEN_HEIGHT_H+ 70);
			buy_ok.draw();
			buy_no.setButton(SCREEN_WIDTH_H + 150, SCREEN_HEIGHT_H+ 70);
			buy_no.draw();
		}
	}
	/**
	 * "No" closes the prompt, and for prompt 0 also saves and returns to the menu. "Yes" closes it
	 * and, for prompts 0 to 3, posts codes 101 to 104 to MyActivity.handler.
	 */
	public void touchBuy(int type,float x,float y){
		if(is_buy){
			if(buy_no.isFinish(type, x, y)==2){
				is_buy = false;
				if(buy_index == 0){
					try {
						save_PlayerData();
						set_道具();
					} catch (IOException e) {
						e.printStackTrace();
					}
					isShowMenu = true;
					init();
					setMenuSt(menu_进入);
				}
			}else if(buy_ok.isFinish(type, x, y)==2){
				is_buy = false;
			switch (buy_index) {	
				case 0:
					{
						Message mes = new Message();
						mes.what = 101;
						MyActivity.handler.sendMessage(mes);//买注册信息
					}
					break;
					case 1:
						{
							Message mes = new Message();
							mes.what = 102;
							MyActivity.handler.sendMessage(mes);//买复活信息
						}
					break;
				case 2:
					{
						Message mes = new Message();
						mes.what = 103;
						MyActivity.handler.sendMessage(mes);//买飞行信息
					}
					break;
				case 3:
					{
						Message mes = new Message();
						mes.what = 104;
						MyActivity.handler.sendMessage(mes);//买磁铁信息
					}
					break;
				case 8:
					if(is_首充){
						no_buy("首充只可以购买一次！");
					}
					break;
			}
			}
		}
	}
	/**
	 * 没有购买
	 */
	public static void SMS_end_no() {
		
	}
	/**
	 * 购买成功
	 */
	public static void SMS_end(int index) {
		// Its index numbering differs from buy_index. 1 registers and revives, 2 only revives, and
		// 3 to 8 add coins or items. Case 4 adds 4500 coins in total and case 5 adds 9500. A
		// revive calls to复活 before filling the pit under the player.
		is_buy = false;
		switch (index) {
		case 1:
			is_注册 = true;
			set_道具();
			is_复活 = true;
			is_run = true;
			game.player.to复活();
			game.init_复活后填平坑();
			break;
		case 2:
			is_复活 = true;
			is_run = true;
			game.player.to复活();
			game.init_复活后填平坑();
			break;
		case 3:
				gold_num += 2000;
				set_道具();
				break;
			case 4:
				gold_num += 4000;
				gold_num += 500;
				set_道具();
				break;
			case 5:
				gold_num += 8000;
				gold_num += 1500;
				set_道具();
				break;
			case 6:
				gold_num += 1000;
				set_道具();
				break;
			case 7:
				item_飞行 += 3;
				item_磁铁 += 3;
				gold_num += 5000;
				set_道具();
				break;
			case 8:
				item_飞行 += 8;
				item_磁铁 += 8;
				gold_num += 10000;
				set_道具();
				break;
		}
	}
	/**
	 * 提示框架
	 * @param title
	 */
	public static void no_buy(String title){
	}
	/**
	 * Opens the preferences in private mode on the first call only.
	 */
	private static final void get道具() {
		if(str_道具==null){
			str_道具 = MyActivity.context.getSharedPreferences(USER_道具, Context.MODE_PRIVATE);
		}
	}
	/**
	 * 加载数据
	 */
	public final void get_道具(){
		// Each read passes the current static value as its default, so a missing key leaves the
		// in-memory value as it was.
		get道具();
		try {
			gold_num = str_道具.getInt("gold_num", gold_num);
			item_飞行 = str_道具.getInt("time",item_飞行);
			item_磁铁 = str_道具.getInt("glod",item_磁铁);
			item_time_飞行时间 = str_道具.getInt("22",item_time_飞行时间);
			item_time_磁铁时间 = str_道具.getInt("33",item_time_磁铁时间);
			is_注册 = str_道具.getBoolean("11",is_注册);
			isSound =str_道具.getBoolean("isSound",isSound);
			is_第一次玩 =str_道具.getBoolean("44",is_第一次玩);
			is_首充 = str_道具.getBoolean("55",is_首充);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存数据
	 */
	public final static void set_道具(){
		// Each value goes through its own edit and synchronous commit: nine writes, so a failure
		// partway keeps the earlier ones.
		get道具();
		try {
			str_道具.edit().putInt("gold_num", gold_num).commit();
			str_道具.edit().putInt("time",item_飞行).commit();
			str_道具.edit().putInt("glod",item_磁铁).commit();
			str_道具.edit().putInt("22",item_time_飞行时间).commit();
			str_道具.edit().putInt("33",item_time_磁铁时间).commit();
			str_道具.edit().putBoolean("11",is_注册).commit();
			str_道具.edit().putBoolean("isSound",isSound).commit();
			str_道具.edit().putBoolean("44",is_第一次玩).commit();
			str_道具.edit().putBoolean("55",is_首充).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//------------
	public static void exitDx(){
		// Runs on the UI thread. Confirming finishes the activity, frees images and ends the
		// process; cancel does nothing.
		MyActivity.context.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				CheckTool.exit(MyActivity.context, new ExitCallBack(){
					@Override
					public void exit() {
						MyActivity.context.finish();
						cleanImageAll();
						Log.v("游戏状态","退出游戏!");
						System.exit(0);
					}
					@Override
					public void cancel() {
						
					}
				});
			}
		});
	}
	public static void exitMore(){
		// Also posted to the UI thread before CheckTool.more is called.
		MyActivity.context.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				CheckTool.more(MyActivity.context);
			}
		});
	}
	//------------
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No keys are handled here; returning false leaves them to the caller.
		return false;
	}
}
