/*
 * Draws and drives a battle spell-selection screen with seven rows. Rows 0 to 3 cost life and rows
 * 4 to 6 cost mana. setLayout must run first to fill the static pixel positions for the detected
 * screen size. update then loads assets once, advances a cursor animation and forces a repaint
 * each frame, while paint reads every number from Battle and draws bars, icons, markers, counters
 * and a help message for the selected row. handleKeys and handlePointerPressed move the selection,
 * spend life or mana, or leave for a Theme scene; selection, tap memory and animation tick are
 * static, so they carry over to the next instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BattleScreen
  implements Scene
{
  /**
   * panelLeftX and panelRightX are set in update's loading step, not by setLayout; panelRightX
   * places the right panel so its right edge meets the screen edge.
   */
  private static int panelLeftX = 0;
  private static int panelRightX = 0;
  /**
   * Every field from offsetX down to bottomMargin is written only by setLayout; a screen size it
   * doesn't match leaves them at their earlier values, which start at 0.
   */
  private static int offsetX = 0;
  private static int rowsTop = 0;
  private static int rowGap = 0;
  private static int goldIconX = 0;
  private static int goldIconY = 0;
  private static int meterX = 0;
  private static int meterY = 0;
  private static int levelX = 0;
  private static int levelY = 0;
  private static int powerX = 0;
  private static int powerY = 0;
  private static int levelBoxWidth = 0;
  private static int waveX = 0;
  private static int statusY = 0;
  private static int turnX = 0;
  private static int manaX = 0;
  private static int manaY = 0;
  private static int lifeX = 0;
  private static int lifeY = 0;
  private static int manaMarkerX = 0;
  private static int manaMarkerY = 0;
  private static int lifeMarkerX = 0;
  private static int lifeMarkerY = 0;
  private static int selectorDy = 0;
  private static int selectorDx = 0;
  private static int activeIconY = 0;
  private static int activeIconX = 0;
  private static int barScale = 0;
  private static int margin = 0;
  private static int bottomMargin = 0;
  /**
   * 0 until assets are loaded on the first update, then 1; paint draws nothing while this is 0.
   */
  private int state;
  private Canvas canvas;
  /**
   * Index of the highlighted row, kept in 0..rowCount-1 by wrap-around in handleKeys and by the
   * range check in handlePointerPressed.
   */
  private static int selectedRow = 0;
  /**
   * Cycles 0 to 7, one step per update; paint halves it, so each of four cursor frames stays up
   * for two updates.
   */
  private static int animTick = 0;
  private static int rowCount = 7;
  /**
   * Row of the last tap that did not confirm; -1 means no tap has happened yet, so the first tap
   * can only select.
   */
  private static int lastSelectedRow = -1;
  /**
   * Price per row: rows 0 to 3 take 1 life, rows 4 to 6 take 15 mana; its length must match
   * rowCount.
   */
  private static int[] rowCosts = { 1, 1, 1, 1, 15, 15, 15 };
  /**
   * Reused on every paint to build the stage line instead of allocating a new buffer.
   */
  private StringBuffer textBuffer = new StringBuffer();

  /**
   * Only exact pairs match, and each block is a separate if, so at most one block runs; MainCanvas
   * passes the nominal size it picked, not the raw canvas size. The three 480-wide layouts share
   * positions and differ only in bottomMargin, manaY and lifeY.
   */
  public static void setLayout(int screenWidth, int screenHeight) {
    if ((screenWidth == 176) && (screenHeight == 220)) {
      offsetX = 7;
      rowsTop = 25;
      goldIconX = 8;
      goldIconY = 22;
      rowGap = 3;
      meterX = 8;
      meterY = 11;
      levelBoxWidth = 26;
      levelX = 59;
      levelY = 104;
      powerX = 59;
      powerY = 78;
      statusY = 24;
      turnX = 60;
      waveX = 75;
      manaX = 152;
      manaY = 11;
      lifeX = 113;
      lifeY = 11;
      manaMarkerX = 131;
      manaMarkerY = 1;
      lifeMarkerX = 89;
      lifeMarkerY = 2;
      selectorDy = 0;
      selectorDx = 17;
      activeIconY = 65;
      activeIconX = 15;
      barScale = 59;
      margin = 7;
      bottomMargin = 5;
    }

    if ((screenWidth == 240) && (screenHeight == 320)) {
      offsetX = 9;
      rowsTop = 33;
      rowGap = 6;
      goldIconX = 11;
      goldIconY = 30;
      meterX = 11;
      meterY = 15;
      powerX = 82;
      powerY = 102;
      levelX = 82;
      levelY = 138;
      levelBoxWidth = 37;
      statusY = 32;
      turnX = 80;
      waveX = 97;
      manaX = 212;
      manaY = 14;
      lifeX = 160;
      lifeY = 14;
      manaMarkerX = 182;
      manaMarkerY = 1;
      lifeMarkerX = 126;
      lifeMarkerY = 2;
      selectorDy = 0;
      selectorDx = 22;
      activeIconY = 80;
      activeIconX = 15;
      barScale = 57;
      margin = 5;
      bottomMargin = 10;
    }

    if ((screenWidth == 240) && (screenHeight == 400)) {
      offsetX = 9;
      rowsTop = 33;
      rowGap = 6;
      goldIconX = 11;
      goldIconY = 30;
      meterX = 11;
      meterY = 15;
      powerX = 82;
      powerY = 100;
      levelX = 82;
      levelY = 136;
      levelBoxWidth = 37;
      statusY = 32;
      turnX = 80;
      waveX = 97;
      manaX = 212;
      manaY = 14;
      lifeX = 160;
      lifeY = 14;
      manaMarkerX = 182;
      manaMarkerY = 1;
      lifeMarkerX = 126;
      lifeMarkerY = 1;
      selectorDy = 0;
      selectorDx = 22;
      activeIconY = 80;
      activeIconX = 15;
      barScale = 57;
      margin = 5;
      bottomMargin = 55;
    }

    // The landscape layout uses a negative offsetX, which pulls the row column 58 pixels left of
    // the right panel's left edge.
    if ((screenWidth == 320) && (screenHeight == 240)) {
      meterX = 70;
      meterY = 10;
      goldIconX = 70;
      goldIconY = 23;
      levelBoxWidth = 26;
      levelX = 131;
      levelY = 108;
      powerX = 131;
      powerY = 80;
      statusY = 24;
      turnX = 125;
      waveX = 140;
      offsetX = -58;
      rowsTop = 26;
      rowGap = 3;
      selectorDy = 0;
      selectorDx = 17;
      manaX = 230;
      manaY = 10;
      lifeX = 185;
      lifeY = 10;
      manaMarkerX = 206;
      manaMarkerY = 1;
      lifeMarkerX = 161;
      lifeMarkerY = 1;
      activeIconY = 65;
      activeIconX = 87;
      barScale = 45;
      margin = 6;
      bottomMargin = 5;
    }

    if ((screenWidth == 320) && (screenHeight == 480)) {
      offsetX = 13;
      rowsTop = 93;
      rowGap = 8;
      goldIconX = 16;
      goldIconY = 88;
      meterX = 16;
      meterY = 65;
      powerX = 111;
      powerY = 183;
      levelX = 111;
      levelY = 232;
      levelBoxWidth = 45;
      statusY = 90;
      turnX = 105;
      waveX = 133;
      manaX = 280;
      manaY = 66;
      lifeX = 210;
      lifeY = 66;
      manaMarkerX = 244;
      manaMarkerY = 50;
      lifeMarkerX = 170;
      lifeMarkerY = 50;
      selectorDy = 2;
      selectorDx = 28;
      activeIconY = 150;
      activeIconX = 15;
      barScale = 76;
      margin = 10;
      bottomMargin = 10;
    }

    if ((screenWidth == 360) && (screenHeight == 640)) {
      offsetX = 16;
      rowsTop = 105;
      rowGap = 11;
      goldIconX = 20;
      goldIconY = 98;
      meterX = 19;
      meterY = 75;
      powerX = 125;
      powerY = 205;
      levelX = 125;
      levelY = 260;
      levelBoxWidth = 51;
      statusY = 100;
      turnX = 153;
      waveX = 118;
      manaX = 240;
      manaY = 73;
      lifeX = 320;
      lifeY = 73;
      manaMarkerX = 193;
      manaMarkerY = 56;
      lifeMarkerX = 271;
      lifeMarkerY = 56;
      selectorDy = 3;
      selectorDx = 32;
      activeIconY = 170;
      activeIconX = 20;
      barScale = 43;
      margin = 5;
      bottomMargin = 55;
    }

    if ((screenWidth == 480) && (screenHeight == 640)) {
      offsetX = 24;
      rowsTop = 140;
      rowGap = 15;
      goldIconX = 27;
      goldIconY = 132;
      meterX = 26;
      meterY = 98;
      powerX = 166;
      powerY = 347;
      levelX = 166;
      levelY = 273;
      levelBoxWidth = 69;
      statusY = 136;
      turnX = 157;
      waveX = 190;
      manaX = 420;
      manaY = 100;
      lifeX = 320;
      lifeY = 100;
      manaMarkerX = 362;
      manaMarkerY = 75;
      lifeMarkerX = 252;
      lifeMarkerY = 74;
      selectorDy = 5;
      selectorDx = 41;
      activeIconY = 230;
      activeIconX = 20;
      barScale = 43;
      margin = 5;
      bottomMargin = 5;
    }

    if ((screenWidth == 480) && (screenHeight == 800)) {
      offsetX = 24;
      rowsTop = 140;
      rowGap = 15;
      goldIconX = 27;
      goldIconY = 132;
      meterX = 26;
      meterY = 98;
      powerX = 166;
      powerY = 347;
      levelX = 166;
      levelY = 273;
      levelBoxWidth = 69;
      statusY = 136;
      turnX = 157;
      waveX = 190;
      manaX = 420;
      manaY = 100;
      lifeX = 320;
      lifeY = 100;
      manaMarkerX = 362;
      manaMarkerY = 75;
      lifeMarkerX = 252;
      lifeMarkerY = 74;
      selectorDy = 5;
      selectorDx = 41;
      activeIconY = 230;
      activeIconX = 20;
      barScale = 43;
      margin = 5;
      bottomMargin = 55;
    }

    if ((screenWidth == 480) && (screenHeight == 854)) {
      offsetX = 24;
      rowsTop = 140;
      rowGap = 15;
      goldIconX = 27;
      goldIconY = 132;
      meterX = 26;
      meterY = 98;
      powerX = 166;
      powerY = 347;
      levelX = 166;
      levelY = 273;
      levelBoxWidth = 69;
      statusY = 136;
      turnX = 157;
      waveX = 190;
      manaX = 420;
      manaY = 98;
      lifeX = 320;
      lifeY = 98;
      manaMarkerX = 362;
      manaMarkerY = 75;
      lifeMarkerX = 252;
      lifeMarkerY = 74;
      selectorDy = 5;
      selectorDx = 41;
      activeIconY = 230;
      activeIconX = 20;
      barScale = 43;
      margin = 5;
      bottomMargin = 55;
    }
  }

  /**
   * Starts in state 0 so the first update loads assets before anything is drawn.
   */
  BattleScreen(Canvas canvasRef) {
    canvas = canvasRef;
    state = 0;
  }

	public final void update(long elapsedTime) {
		        
		        switch(state){
			case 0:
				// Assets must be loaded before the next line, which reads the right panel image's
				// width.
				Assets.load();
				panelLeftX = 0;
				panelRightX = Background.width-Assets.panelRight.getWidth();
                                state = 1;
                                break;
			case 1:
				animTick++;
				if(animTick > 7)
					animTick = 0;
                                break;
		        }
		        // A repaint is requested on every update in either state, and serviceRepaints
		        // waits for paint to finish, so drawing stays in step with the game loop.
		        canvas.repaint();
                        canvas.serviceRepaints();
	}

	public final void paint(Graphics g)
    {
		switch(state){
			case 0:
				break;
			case 1:
                // Dessin de l'arrière-plan
				g.setColor(0X0b41);
				g.fillRect(0, 0, Background.width, Background.height);
				// Left edge of the row column: the right panel's left edge plus offsetX, the same
				// as panelRightX plus offsetX.
				int rowsX = (Background.width - Assets.panelRight.getWidth()) + offsetX;
                // On dessine les lignes des sorts
                for(int i = 0; i < rowCount; i++){
    					// The bar is split into three equal slots of barScale/3 pixels for hit
    					// tiles; with barScale 57 each slot is 19 wide.
    					int third = barScale/3;
    					// Subtraction binds tighter than the shift, so this is (third -
    					// barTileWidth) / 2. With barScale 57, third is 19; a 9-wide tile gives 5.
    					int tileInset = third - Assets.barTileWidth >> 1;
										int barLength = 0;
										// Bar length is value/50 of barScale for rows 0 to 3
										// and value/100 for rows 4 to 6. With barScale 57, a value of
										// 50 gives 57 and 28 respectively.
										if(i < 4)
											barLength = (barScale * Battle.getRowValue(i))/50;
										if(i > 3)
											barLength = (barScale * Battle.getRowValue(i))/100;
                    // Four strips form one shaded bar starting three cells right of rowsX: a
                    // 5-pixel band at row top plus 3, then thinner lines at plus 4, 8 and 9 drawn
                    // over it. A row value of 0 gives barLength 0, so nothing shows.
                    g.setColor(0xFFF603);
                    g.fillRect((Assets.cellWidth * 3 + rowsX) - 3, i * (Assets.cellHeight + rowGap) + rowsTop + 3, barLength, 5);
                    g.setColor(0xFFCD03);
                    g.fillRect((Assets.cellWidth * 3 + rowsX) - 3, i * (Assets.cellHeight + rowGap) + rowsTop + 4, barLength, 2);
                    g.setColor(0xFFCD03);
                    g.fillRect((Assets.cellWidth * 3 + rowsX) - 3, i * (Assets.cellHeight + rowGap) + rowsTop + 8, barLength, 1);
                    g.setColor(0xFFA303);
                    g.fillRect((Assets.cellWidth * 3 + rowsX) - 3, i * (Assets.cellHeight + rowGap) + rowsTop + 9, barLength, 1);

                    // Only mana rows show hit tiles; each tile's frame equals its index, so every
                    // slot shows its own frame.
                    if(i > 3){
    						int count = Battle.getHitCount(i);
    						for(int x = 0; x < count; x++){
    							Assets.barTile.setFrame(x);
    							// Positions are set for indices 0 to 2, each adding one more pixel
    							// of spacing. With barScale 57 and inset 5, tiles start 5, 25 and
    							// 45 pixels from the bar's left edge.
    							if(x == 0)
    								Assets.barTile.setPosition((((Assets.cellWidth * 3 + rowsX) - 3) + x * third) + tileInset, rowsTop + i * (Assets.cellHeight + rowGap) + 4);
    							if(x == 1)
    								Assets.barTile.setPosition((((Assets.cellWidth * 3 + rowsX) - 3) + x * third) + tileInset + 1, rowsTop + i * (Assets.cellHeight + rowGap) + 4);
    							if(x == 2)
    								Assets.barTile.setPosition((((Assets.cellWidth * 3 + rowsX) - 3) + x * third) + tileInset + 2, rowsTop + i * (Assets.cellHeight + rowGap) + 4);
    							Assets.barTile.paint(g);
    						}
    					}
                        }

				// Dessin des panneaux à gauche et à droite
				 g.drawImage(Assets.panelLeft, 0, 0, Graphics.TOP|Graphics.LEFT);
                 // Both panels are drawn after the bars, so wherever they overlap the panel art
                 // ends up on top.
                 g.drawImage(Assets.panelRight, panelRightX, 0, Graphics.TOP|Graphics.LEFT);
                 Assets.drawSoftKeyBar(g, false);
                 Assets.drawLeftSoftKey(2, g);
                 Assets.drawRightSoftKey(1, g);
                 // The rule sits bottomMargin below the right panel; the message block further
                 // down is placed from the same base.
                 Assets.drawRule(Assets.panelRight.getHeight() + bottomMargin, g);
                            
                // Dessin des icones et des marqueurs
				int mana = Battle.getMana();
				int life = Battle.getLife();
                for(int i = 0; i < rowCount; i++){
                	// Each row's icon frame comes from the spell id in column 0 of Battle.spells,
                	// not from the row index.
                	Assets.rowIcon.setFrame(Battle.spells[i][0]);
                	Assets.rowIcon.setPosition(rowsX, rowsTop + i * (Assets.cellHeight + rowGap));
                	Assets.rowIcon.paint(g);

                    // Frame 0 means the row can be bought now: its cost fits in life (rows 0 to 3)
                    // or mana (rows 4 to 6) and Battle reports it available; otherwise frame 1.
                    // handleKeys applies the same test on confirm.
                    if(i < 4){
                        if((life-rowCosts[i]) >= 0 && Battle.isAvailable(i))
                            Assets.stateIcon.setFrame(0);
                        else
                            Assets.stateIcon.setFrame(1);
                    }
                    if(i > 3){
                        if((mana-rowCosts[i] ) >= 0 && Battle.isAvailable(i))
                            Assets.stateIcon.setFrame(0);
                        else
                            Assets.stateIcon.setFrame(1);
                    }
                    // The state icon sits selectorDx right of the row icon and selectorDy higher;
                    // the cursor below uses the same spot shifted 2 pixels up and left.
                    Assets.stateIcon.setPosition(selectorDx + rowsX, (rowsTop + i * (Assets.cellHeight + rowGap)) - selectorDy);
                    Assets.stateIcon.paint(g);
                }

                // Dessin du curseur (sur l'icone choisie)
                Assets.cursor.setFrame(animTick >> 1);
                Assets.cursor.setPosition(rowsX + selectorDx - 2, (rowsTop - 2 + selectedRow * (Assets.cellHeight + rowGap)) - selectorDy);
                Assets.cursor.paint(g);
				int iconIndex = Battle.getIconIndex();
				// An index outside 0..2 leaves Assets.activeIcon as it already was.
				if(iconIndex == 0)
                	Assets.activeIcon = Assets.iconOne;
				if(iconIndex == 1)
                	Assets.activeIcon = Assets.iconTwo;
				if(iconIndex == 2)
                	Assets.activeIcon = Assets.iconThree;
                // Whichever of the three icons is active is drawn at frame 0 and at the same
                // position.
                Assets.activeIcon.setFrame(0);
                Assets.activeIcon.setPosition(activeIconX, activeIconY);
                Assets.activeIcon.paint(g);
				// The marker shows which resource the selected row spends: frame 0 at the life
				// position for rows 0 to 3, frame 1 at the mana position for rows 4 to 6.
				if(selectedRow < 4){
					Assets.marker.setFrame(0);
					Assets.marker.setPosition(lifeMarkerX,lifeMarkerY);
					Assets.marker.paint(g);
				}
				if(selectedRow > 3){
					Assets.marker.setFrame(1);
					Assets.marker.setPosition(manaMarkerX,manaMarkerY);
					Assets.marker.paint(g);
				}
				// Dessine le texte (nombres et lignes)
                 int levelDigits = Integer.toString(Battle.getLevel()).length();
				 // Centring offset for the level and power numbers, halved where it is used. With
				 // levelBoxWidth 37, charWidth 6 and level "12", the padding is 25 and the shift is 12.
				 int padding = levelBoxWidth - Assets.charWidth * levelDigits;
                 // The gold amount is written one pixel right of the gold icon, on the same top
                 // line.
                 g.drawImage(Assets.goldIcon, goldIconX, goldIconY, Graphics.TOP|Graphics.LEFT);
                 Assets.drawText(goldIconX + Assets.goldIconWidth + 1 /* Marge à droite du symbole */, goldIconY, Integer.toString(Battle.getGold()), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
                 Assets.drawText(manaX, manaY, Integer.toString(Battle.getMana()), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
                 Assets.drawText(lifeX, lifeY, Integer.toString(Battle.getLife()), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
                 Layout.drawMeter(Battle.getBarValue(), meterX, meterY, Graphics.SOLID, g);
                 Assets.drawText(levelX + (padding >> 1), levelY, Integer.toString(Battle.getLevel()), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
                 Assets.drawText(powerX + (padding >> 1), powerY, Integer.toString(Battle.getPower()), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
                 String turn = Integer.toString(Battle.getTurn());
				int shift, messagePad;
				// Turn and wave are each centred in a panelWidth-wide slot starting at turnX or
				// waveX; with panelWidth 20 and charWidth 6, a two-digit value gets shift (20 -
				// 12) >> 1 = 4.
				shift = (Assets.panelWidth - turn.length() * Assets.charWidth) >> 1;
                Assets.drawText(turnX + shift, statusY, turn, Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
				String wave = Integer.toString(Battle.getWave());
				shift = (Assets.panelWidth - wave.length() * Assets.charWidth) >> 1;
                Assets.drawText(waveX + shift, statusY, wave, Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
                // Builds "stage / levelCount", for example "3 / 10", which is six characters.
                textBuffer.setLength(0);
				textBuffer.append(Battle.getStage());
				textBuffer.append(" ");
				textBuffer.append("/");
				textBuffer.append(" ");
				textBuffer.append(Battle.getLevelCount());
				// Centres the line across the screen by character count: with width 240, charWidth
				// 6 and six characters, stageX is (240 - 36) >> 1 = 102.
				int stageX = (Background.width - Assets.charWidth * textBuffer.length()) >> 1;
				// The line sits in the bottom lineHeight band, moved down by half of the space the
				// text ascent leaves free.
				shift = (Assets.lineHeight - Assets.textAscent) >> 1;
                Assets.drawText(stageX, (Background.height - Assets.lineHeight) + shift, textBuffer.toString(), Font.FACE_SYSTEM, Font.STYLE_BOLD, g);
				// Rows 0 to 3 first pass a stat line, the localized word followed by " +5%", to
				// showMessage; the spell-id checks below then run for every row, so those rows can
				// call showMessage twice in one paint.
				if(selectedRow == 0){
					Assets.showMessage(Strings.instance.get("WORD_LIFE") + " +5%");
				}
				if(selectedRow == 1){
					Assets.showMessage(Strings.instance.get("WORD_MANA") + " +5%");
				}
				if(selectedRow == 2){
					Assets.showMessage(Strings.instance.get("WORD_ATTACK") + " +5%");
				}
				if(selectedRow == 3){
					Assets.showMessage(Strings.instance.get("WORD_SHIELD") + " +5%");
				}
				// Message keys follow the spell id through a fixed mapping that is not in id
				// order: id 0 shows SPELL_7, id 2 shows SPELL_1, and so on.
				if(Battle.spells[selectedRow][0] == 0){
					Assets.showMessage(Strings.instance.get("SPELL_7"));
				}
				if(Battle.spells[selectedRow][0] == 1){
					Assets.showMessage(Strings.instance.get("SPELL_5"));
				}
				if (Battle.spells[selectedRow][0] == 2){
					Assets.showMessage(Strings.instance.get("SPELL_1"));
				}
				if(Battle.spells[selectedRow][0] == 3){
					Assets.showMessage(Strings.instance.get("SPELL_2"));
				}
				if(Battle.spells[selectedRow][0] == 4){
					Assets.showMessage(Strings.instance.get("SPELL_3"));
				}
				if(Battle.spells[selectedRow][0] == 5){
					Assets.showMessage(Strings.instance.get("SPELL_6"));					
				}
				if(Battle.spells[selectedRow][0] == 6){
					Assets.showMessage(Strings.instance.get("SPELL_4"));					
				}
				// This reads as (messageHeight - lineCount * lineGap) >> 1. When the text is taller
				// than the message box the result is negative and lineGap is used instead.
				if((messagePad = Assets.messageHeight - Assets.lineCount() * Layout.lineGap >> 1) < 0){
					messagePad = Layout.lineGap;
				}
					// The message block is centred on a width of six buttons and placed messagePad
					// below the line where the rule was drawn.
					Assets.drawMessage(g, ((Background.width - 6 * Assets.buttonWidth) >> 1), messagePad + bottomMargin + Assets.panelRight.getHeight());
					// Sets the clip back to the whole screen once the message has been drawn.
					g.setClip(0, 0, Background.width, Background.height);
                    
		}
    }
	
	/**
	 * Key flags are read from KeyInput as set by MainCanvas.keyPressed; several can be true at
	 * once, and each is handled in the order below.
	 */
	public final void handleKeys() {
		  if (KeyInput.up)
		  {
				// Up and down wrap around: up from row 0 goes to row 6, and down from row 6 goes
				// to row 0.
				selectedRow--;
				if(selectedRow < 0)
					selectedRow = (rowCount-1);
		  }
		  if (KeyInput.down)
		  {
				selectedRow++;
				if(selectedRow > (rowCount-1))
					selectedRow = 0;
		  }
		  // Confirm re-reads life and mana and repeats paint's affordability test, so a row drawn
		  // with frame 1 can't be bought; a failed test changes nothing.
		  if(KeyInput.confirm){
				int mana = Battle.getMana();
				int life = Battle.getLife();
				if(selectedRow<4){
					if((life-rowCosts[selectedRow]) >= 0 && Battle.isAvailable(selectedRow)){
						// A life row is marked with state 1 and charged 1 life.
						Battle.setRowState(selectedRow,1);
						Battle.adjustLife(-rowCosts[selectedRow]);
					}
				}
				if(selectedRow>3){
					if((mana-rowCosts[selectedRow]) >= 0 && Battle.isAvailable(selectedRow)){
						// A mana row is marked with state 4, charged 15 mana, then given a level
						// from its value.
						Battle.setRowState(selectedRow,4);
						Battle.adjustMana(-rowCosts[selectedRow]);
						// Niveau de la rangée : sa valeur divisée par 33
						int value = Battle.getRowValue(selectedRow);
						// Integer division floors: a value of 70 gives level 2, and anything below
						// 33 gives 0.
						value /= 33;
						Battle.setRowLevel(selectedRow, value);
					}
				}
			}
		  if(KeyInput.start)
		  {
	          // Start and back both leave for a new Theme scene and differ only in calling
	          // Progress.start or Progress.finish with the current selection.
	          Progress.start(Battle.getSelection());
              MainCanvas.currentScene = MainCanvas.themeView = new Theme(canvas, false);
              // Dropping the reference and releasing assets lets this screen be collected; a later
              // BattleScreen starts in state 0 and loads assets again.
              MainCanvas.battleScreen = null;
              Assets.release();
              System.gc();
		  }
		  if(KeyInput.back)
		  {
	          Progress.finish(Battle.getSelection());
	          MainCanvas.currentScene = MainCanvas.themeView = new Theme(canvas, false);
	          MainCanvas.battleScreen = null;
	          Assets.release();
	          System.gc();
		  }
	}

  public final void hideNotify()
  {
  }

  public final void pointerReleased(int x)
  {
  }

  /**
   * A tap on the start or exit area sets exactly one of the three action flags and reuses
   * handleKeys, so touch and keys share one path.
   */
  public final void handlePointerPressed(int x, int y) {
	  if(Assets.hitsStart(x, y))
	  {
		  KeyInput.back=false;
		  KeyInput.confirm=false;
		  KeyInput.start=true;
		  handleKeys();
	  }
	  else
		if(Assets.hitsExit(x, y))
		{
			KeyInput.start=false;
			KeyInput.confirm=false;
		    KeyInput.back=true;
		    handleKeys();
		}
	    else {
			// Partie droite de l'écran
			if((x > (Background.width>>1))&&(x<Background.width)&&(y>0)&&y<Assets.panelRight.getHeight() )
			{
				// Rangée touchée
				int row = (y - rowsTop)/(rowGap + Assets.cellHeight);
				if(row < 0 || row >= rowCount)
					return;
				selectedRow = row;
				// Un second appui sur la même rangée la valide
				if(lastSelectedRow==(selectedRow)){
	                  KeyInput.back=false;
					  KeyInput.start=false;
					  KeyInput.confirm = true;
					  handleKeys();
					  return;
				}
				lastSelectedRow = selectedRow;
			}
	    }
	}

	@Override
	public final void showNotify() {
	}

}
