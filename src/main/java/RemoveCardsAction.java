/**
 * Clause that removes my, your or partner's cards from the unplayed cards.
 */

public
class RemoveCardsAction
	extends ActionClause
{
	private int ownerIndex;  // 0 = my, 1 = your, 2 = partner's

	public
	RemoveCardsAction(String opcode, int owner)
	{
		super(opcode);
		ownerIndex = owner;
	}

	public void
	updateDescription()
	{
		// Builds the text shown for the clause; for example, ownerIndex 2 gives "remove partner's
		// cards from unplayed cards", and any index other than 0 or 1 reads as partner's.
		description = "remove ";
		if (ownerIndex == 0)
		{
			description = ( description + "my" );
		}
		else if (ownerIndex == 1)
		{
			description = ( description + "your" );
		}
		else
		{
			description = ( description + "partner's" );
		}
		description = ( description + " cards from unplayed cards" );
	}

	public String
	getOwnerWord()
	{
		if (ownerIndex == 0)
		{
			return "my";
		}
		else if (ownerIndex == 1)
		{
			return "your";
		}
		else
		{
			return "partner's";
		}
	}

	@Override
	public boolean
	canFollow(Clause clause)
	{
		// This clause may follow any clause except the two listed types.
		return ( ! (
			clause instanceof IncompatibleClause
			|| clause instanceof ConflictingClause
			) );
	}

	@Override
	public
	String[] getOptions(Bid bid, MenuItem2 item)
	{
		String[] list;
		switch (item.position)
		{
		// Only menu position 1, the owner word, has its own list of choices; every other position
		// gets the default options.
		case 1:
			list = buildOptions(bid);
			break;
		default:
			list = defaultOptions;
			break;
		}
		return list;
	}

	private
	String[] buildOptions(Bid bid)
	{
		String[] list = new String[2];
		// The first choice depends on whose bid it is: "my" for our side and "your" otherwise,
		// with "partner's" always second.
		if (bid.side.isOurs)
		{
			list[0] = "my";
		}
		else
		{
			list[0] = "your";
		}
		list[1] = "partner's";
		return list;
	}

	@Override
	public void
	attachTo(ClauseHost modifiable)
	{
		// Registers this clause as the model's single remove action, replacing any earlier one.
		modifiable.model.removeAction = this;
	}

	@Override
	public void
	removeCards(
		GameState world,
		Formatter formatter,
		int reference,
		int level,
		int engine,
		TableListener aTable,
		TableListener tricktaker,
		TableListener serieskaker,
		TableListener cardTable,
		TableListener completedTricks)
	{
		BridgeTableModel table;
		// For "my" and "your", the hand comes from the formatter at the given reference; for
		// "partner's", it comes through the formatter's partner.
		if ( (ownerIndex == 0)
			|| (ownerIndex == 1) )
		{
			table = formatter.getHand(reference);
		}
		else
		{
			table = formatter.getPartner().getHand(reference);
		}
		for (int index=0; index<table.length(); index++)
		{
			int cardIndex = ( cardTable.findCardIndex( table.getCard(index) ) );
			// Cards of the hand that are not found in the card table are skipped.
			if (cardIndex != -1)
			{
				cardTable.removeCard(cardIndex);
			}
		}
	}

	@Override
	public boolean
	applyChoice(Bid bid, BiddingEditor dialog, MenuItem2 target)
	{
		boolean commit;
		switch (target.position)
		{
		case 1:
			commit = parseOwner(target.value);
			break;
		default:
			commit = false;
			break;
		}
		// The description is rebuilt only when a choice was applied, so it stays in step with
		// ownerIndex.
		if (commit)
		{
			updateDescription();
		}
		return commit;
	}

	private boolean
	parseOwner(String text)
	{
		if (text == "my")
		{
			ownerIndex = 0;
		}
		else if (text == "your")
		{
			ownerIndex = 1;
		}
		else
		{
			ownerIndex = 2;
		}
		return true;
	}

	public static void
	parseCommand(BidBlockParser parser)
	{
		int ownerIndex;
		// Only a whole six-word line that starts at its first word can match, for example "remove
		// your cards from unplayed cards"; anything else leaves the parser unchanged.
		if ( (parser.currentWord != 0)
			|| (parser.remainingWords() != 6) )
		{
			return;
		}
		if ( (parser.words[parser.currentWord] == "remove")
			&& (parser.words[parser.currentWord + 2] == "cards")
			&& (parser.words[parser.currentWord + 3] == "from")
			&& (parser.words[parser.currentWord + 4] == "unplayed")
			&& (parser.words[parser.currentWord + 5] == "cards") )
		{
			if (parser.words[parser.currentWord + 1] == "my")
			{
				ownerIndex = 0;
			}
			else if (parser.words[parser.currentWord + 1] == "your")
			{
				ownerIndex = 1;
			}
			else if (parser.words[parser.currentWord + 1] == "partner's")
			{
				ownerIndex = 2;
			}
			else
			{
				return;
			}
			// Consuming all six words makes currentWord equal to wordCount, so the parser's
			// consumePending then returns false while this clause is pending.
			parser.currentWord += 6;
			parser.parsedClause = new RemoveCardsAction(
				parser.description,
				ownerIndex );
		}
	}
}
