package net.bradelor.currency;

/**
 * A currency pair with separate short and long rates; the position chooses which rate convert
 * uses. New instances start LONG.
 */
public class ExchangeRate {

	/**
	 * Shared by all instances and created on first construction. The four-argument constructor
	 * also creates it but keeps its own base.
	 */
	private static Currency defaultBase = null;
	private Currency base;
	private Currency quote;
	private double shortRate;
	private double longRate;
	
	private PositionType position = PositionType.LONG;
	
	public ExchangeRate(Currency quote, double shortRate, double longRate) {
		if (defaultBase == null) {
			defaultBase = new Currency("USD", "US Dollar");
		}
		this.base = defaultBase;
		this.quote = quote;
		this.shortRate = shortRate;
		this.longRate = longRate;
	}
	
	public ExchangeRate(Currency base, Currency quote, double shortRate, double longRate) {
		if (defaultBase == null) {
			defaultBase = new Currency("USD", "US Dollar");
		}
		this.base = base;
		this.quote = quote;
		this.shortRate = shortRate;
		this.longRate = longRate;
	}
	
	/**
	 * BASE amounts are multiplied by the rate and QUOTE amounts divided. With a long rate of 1.25,
	 * 100 base gives 125, and 125 quote gives 100.
	 */
	public double convert(CurrencySide side, double amount) {
		if (side.equals(CurrencySide.BASE) && position == PositionType.LONG) {
			return amount * longRate;
		} else if (side.equals(CurrencySide.BASE) && position == PositionType.SHORT) {
			return amount * shortRate;
		} else if (side.equals(CurrencySide.QUOTE) && position == PositionType.SHORT) {
			return amount / shortRate;
		} else if (side.equals(CurrencySide.QUOTE) && position == PositionType.LONG) {
			return amount / longRate;
		} else {
			//should not happen, but anyway
			return 0;
		}
	}
		
	/**
	 * Copies currencies and rates but not the position, so the copy is always LONG.
	 */
	public ExchangeRate copy() {					
		return new ExchangeRate(this.base, this.quote, this.shortRate, this.longRate);		
	}
	
	/**
	 * Returns this so it can be chained, e.g. copy().setPosition(...).
	 */
	public ExchangeRate setPosition(PositionType position) {
		this.position = position;				
		return this;
	}
	
	public double getLongRate() {
		return longRate;
	}
	
	public Currency getBase() {
		return base;
	}	
	
	public double getShortRate() {
		return shortRate;
	}
	
	public String getPairName() {
		return base.getIso() + "/" + quote.getIso();
	}	
	
	public Currency getQuote() {
		return quote;
	}
	
	/**
	 * Swaps the pair, takes reciprocals crosswise and flips the position, so the same amount of
	 * the same currency converts to the same result. With short 0.5 and long 0.8, 100 of the old
	 * base gives 80 before; afterwards it is QUOTE with short 1.25, and 100 / 1.25 = 80. Works on a
	 * copy, so a cached rate is never flipped in place.
	 */
	public ExchangeRate invert() {
		ExchangeRate inverse = copy().setPosition(position);
		inverse.flip();
		return inverse;
	}

	private void flip() {
		Currency tempCurr = base;
		base = quote;
		quote = tempCurr;
		
		double tempRate = shortRate;
		shortRate = 1 / longRate;
		longRate = 1 / tempRate;
		
		if (position.equals(PositionType.LONG)) {
			position = PositionType.SHORT;
		} else {
			position = PositionType.LONG;
		}
	}
	
	/**
	 * Puts the position back to LONG, where a new instance starts.
	 */
	public void normalize() {
		position = PositionType.LONG;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb = sb.append(getPairName()).append(", ")
				.append(position.equals(PositionType.LONG) ? "LONG" : "SHORT")
				.append(" ").append(shortRate)
				.append(" ").append(longRate);
		return sb.toString();
	}
}
