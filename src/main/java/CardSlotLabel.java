/*
 * A one-cell Swing label that shows a card rank, a suit symbol or a bid marker (x, + or ?) in a
 * monospaced font, with colours taken from ColorScheme. A slot is filled either from a Card object
 * or from a rank index, and the card and cardIndex fields record which one was used. clear and
 * clearToBlank reset both to the empty state. Rank text is padded to two characters, or three for
 * the ten, so that neighbouring slots stay aligned.
 */
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

class CardSlotLabel extends JLabel implements Listener, Observer
{
	/**
	 * -1 means no rank index is held; only setCard(int, Color) sets it, and setCard(Card, Color)
	 * leaves it as it was.
	 */
	public int cardIndex = -1;
	public Card card = null;
	/**
	 * Set only by the setCard methods, showDouble and showDoubleAlt; the use...Color methods
	 * change the foreground without updating it.
	 */
	private Color color = null;
	
	public static final long serialVersionUID = 6764490876301L;
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// Constructors //////////////////////////////////////////////////////////////////////////////
	public CardSlotLabel()
	{
		setFont(BridgeGame.monoFontMedium);
		setForeground(ColorScheme.defaultForeground);
		setBackground(ColorScheme.background);
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setText("  ");
	}
	
	public CardSlotLabel(int suitIndex)
	{
		// cardIndex stays -1 and card stays null, so this slot shows only the suit symbol.
		setText(SUIT_SYMBOLS[suitIndex]);
		setFont(BridgeGame.monoFontMedium);
		setForeground(ColorScheme.getColor(suitIndex));
		setBackground(ColorScheme.background);
		setBorder(new EmptyBorder(0, 0, 0, 0));
	}
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// Accessors and mutators ///////////////////////////////////////////////////////////////////
	public Card getCard() {return card;}
	
	public Color getColor() {return color;}
	

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Other methods ////////////////////////////////////////////////////////////////////////////
	public void clear()
	{
		cardIndex = -1;
		card = null;
		setText("  ");
	}
	
	/**
	 * Three spaces instead of the two that clear uses, matching the width taken by a ten.
	 */
	public void clearToBlank()
	{
		cardIndex = -1;
		card = null;
		setText("   ");
	}

	public void setCard(Card card, Color color)
	{
		this.card = card;
		this.color = color;
		
		// For example, rank "10" is padded to width 3 and "K" to width 2; a null card shows one
		// space.
		if(card == null) setText(" ");
		else if("10".equals(card.getRank())) setText(TextFormat.pad(card.getRank(), 3));
		else setText(TextFormat.pad(card.getRank(), 2));
		
		setForeground(color);
	}
	
	public void setCard(int cardNum, Color color)
	{
		this.cardIndex = cardNum;
		this.card = null;
		this.color = color;
		
		// index 8 is the ten, the only two-character rank, so it gets a wider field
		if(cardNum == -1) setText(" ");
		else if(cardNum == 8) setText(TextFormat.pad("10", 3));
		else setText(TextFormat.pad(RANK_NAMES[cardNum], 2));
		
		setForeground(color);
	}
	
	public void showDouble()
	{
		setText(" x");
		color = ColorScheme.doubleMark;
		useDefaultColor();
	}
	
	/**
	 * Unlike showDouble, the stored colour is left unchanged, so getColor still returns the
	 * earlier value.
	 */
	public void showPlus()
	{
		setText(" +");
		useDefaultColor();
	}
	
	public void showDoubleAlt()
	{
		setText(" x");
		color = ColorScheme.accent;
		useAccentColor();
	}
	
	public void showPlusAlt()
	{
		setText(" +");
		useAccentColor();
	}
	
	public void showUnknown() {
		setText(" ?");
		useAccentColor();
	}
	
	public void setSuitColor(int suitIndex)
	{
		setForeground(ColorScheme.getColor(suitIndex));
	}
	
	public void useHighlightColor() {setForeground(ColorScheme.highlight);}
	
	public void useMutedColor() {setForeground(ColorScheme.muted);}
	
	public void useAlertColor() {setForeground(ColorScheme.alert);}
	
	public void useDefaultColor()
	{
		setForeground(ColorScheme.defaultForeground);
	}
	
	public void useAccentColor()
	{
		setForeground(ColorScheme.accent);
	}
	
	public String describeState()
	{
		return new String("cardNum" + " = " + cardIndex + " card" + " = " + card);
	}
	
}
