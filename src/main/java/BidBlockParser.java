/**
 * Splits a line of bidding text into words, normalises the words it
 * recognises, and tracks how many words a clause parser has consumed.
 */

public
class BidBlockParser
	implements Commandable
{
	public String                text;
	public String                description;
	public Bid                   variables;
	public int                   wordCount;
	public int                   unknownWordIndex;
	public String[]              words;
	public int                   currentWord;
	public Clause                parsedClause;
	public boolean               active;

	/**
	 * The words are split and normalised before the variables are attached. After construction no
	 * clause is pending and reading starts at the first word.
	 */
	public
	BidBlockParser(String textual, Bid variablesList)
	{
		parse(textual);
		variables = variablesList;
		currentWord = 0;
		parsedClause = null;
		active = false;
	}

	/**
	 * Returns false while a pending clause has consumed every word;
	 * otherwise clears any pending clause, rewinds to the first word
	 * and returns true.
	 */
	public boolean
	consumePending()
	{
		if ( parsedClause == null )
		{
			return true;
		}
		else if ( currentWord == wordCount )
		{
			return false;
		}
		else
		{
			currentWord = 0;
			parsedClause = null;
			return true;
		}
	}

	/**
	 * Replaces each word by its listed spelling or keyword where one
	 * exists, and remembers the index of the first word not recognised.
	 */
	public void
	parse(String textual)
	{
		text = textual;
		// An empty line gives zero words. The description then keeps its previous value, or null
		// on a new parser.
		wordCount = TextFormat.wordCount(textual);
		unknownWordIndex = -1;
		words = new String[wordCount];
		for (int index=0; index<wordCount; index++)
		{
			// getWord counts from 1, so array slot 0 holds word 1.
			words[index] = TextFormat.word(textual, index+1);
			// A name listed in upperCaseNames replaces the word. Bid words are kept as typed.
			// Anything else is matched against KEYWORDS.
			String capitalized =
				BridgeGame.upperCaseNames.get(
					words[index].toUpperCase()
				);
			if (capitalized == null)
			{
				if ( ! BidText.isBidWord( words[index] ) )
				{
					int keywordIndex = TextFormat.indexOf(words[index], KEYWORDS);
					if (keywordIndex > -1)
					{
						words[index] = KEYWORDS[keywordIndex];
					}
					else if (unknownWordIndex == -1)
					{
						// Only the first unrecognised word is recorded. A value of -1 means every
						// word was recognised.
						unknownWordIndex = index;
					}
				}
			}
			else
			{
				words[index] = capitalized;
			}
			// The description is rebuilt from the normalised words, joined by single spaces.
			if (index == 0)
			{
				description = words[0];
			}
			else
			{
				description = ( description + " " + words[index] );
			}
		}
	}

	public int
	remainingWords()
	{
		return ( wordCount - currentWord );
	}

	public void
	printDebug()
	{
		// The two increments are undone by the two decrements at the end, so the counter is left
		// as it was.
		BridgeGame.traceDepth++;
		System.out.println(
			( TextFormat.tracePrefix()
			+ "bbparseblk showParseblk"
			) );
		BridgeGame.traceDepth++;
		System.out.println(
			( TextFormat.tracePrefix()
			+ "desc = " + description
			) );
		if (unknownWordIndex == -1)
		{
			System.out.println(
				( TextFormat.tracePrefix()
				+ "numWords = " + wordCount
				+ " currWord = " + currentWord
				) );
		}
		else
		{
			System.out.println(
				( TextFormat.tracePrefix()
				+ "numWords = " + wordCount
				+ " currWord = " + currentWord
				+ " unknownWord = " + unknownWordIndex
				) );
		}
		BridgeGame.traceDepth--;
		BridgeGame.traceDepth--;
	}
}
