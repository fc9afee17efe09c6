/*
 * Evaluates a calculator expression string to a number and returns the number as text. evaluate
 * rewrites function names and symbols into one-character operator codes and splits the string into
 * number and operator tokens. It collapses each bracketed group innermost-first with reduceAll,
 * then reduces the remaining tokens and rounds the single survivor through format. reduceAll
 * passes over a token list once per operator, in a fixed order, and applyOperator replaces an
 * operator and its two neighbours with the result. The angle mode, format symbols and precision
 * are fields that every call shares, and the setters change them.
 */
package net.bradelor.calculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ExpressionEvaluator {

	/**
	 * Only "DEG" is tested. In degree mode sine, cosine and tangent convert their argument to
	 * radians, and the inverse functions convert their result to degrees. Any other value,
	 * including this empty default, works in radians.
	 */
	private String angleMode = "";
	/**
	 * Default symbols follow the default locale, whose decimal separator may be a comma, so
	 * evaluate turns commas back into dots before parsing formatted output.
	 */
	private  DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
	/**
	 * Number of fraction digits format keeps; only "8" through "14" are recognised.
	 */
	private  String precision = "8";

	/**
	 * Every occurrence of one operator is finished before the next starts, and within one operator
	 * the leftmost goes first. So "8/2*4" gives (8/2)*4 = 16, and "2^3^2" gives (2^3)^2 = 64.
	 * Subtraction is the en dash "–"; a hyphen "-" stays inside a number token, where
	 * Double.parseDouble reads it as a sign. Each applyOperator call removes the operator it was
	 * given, so every loop ends.
	 */
	public void reduceAll(List list){
		while ( list.indexOf("m") > -1){
			applyOperator("m", list, list.indexOf("m"));
		}
		while ( list.indexOf("b") > -1){
			applyOperator("b", list, list.indexOf("b"));
		}
		while ( list.indexOf("n") > -1){
			applyOperator("n", list, list.indexOf("n"));
		}
		while ( list.indexOf("s") > -1){
			applyOperator("s", list, list.indexOf("s"));
		}
		while ( list.indexOf("c") > -1){
			applyOperator("c", list, list.indexOf("c"));
		}
		while ( list.indexOf("t") > -1){
			applyOperator("t", list, list.indexOf("t"));
		}
		while ( list.indexOf("q") > -1){
			applyOperator("q", list, list.indexOf("q"));
		}
		while ( list.indexOf("w") > -1){
			applyOperator("w", list, list.indexOf("w"));
		}
		while ( list.indexOf("e") > -1){
			applyOperator("e", list, list.indexOf("e"));
		}
		while ( list.indexOf("l") > -1){
			applyOperator("l", list, list.indexOf("l"));
		}
		while ( list.indexOf("%") > -1){
			applyOperator("%", list, list.indexOf("%"));
		}
	
		while ( list.indexOf("√") > -1){
			applyOperator("√", list, list.indexOf("√"));
		}
		while ( list.indexOf("^") > -1){
			applyOperator("^", list, list.indexOf("^"));
		}
		while ( list.indexOf("v") > -1){
			applyOperator("v", list, list.indexOf("v"));
		}
		while ( list.indexOf("/") > -1){
			applyOperator("/", list, list.indexOf("/"));
		}
		while ( list.indexOf("*") > -1){
			applyOperator("*", list, list.indexOf("*"));
		}
		while ( list.indexOf("–") > -1){
			applyOperator("–", list, list.indexOf("–"));
		}
		while ( list.indexOf("+") > -1){
			applyOperator("+", list, list.indexOf("+"));
		}


	}

	/**
	 * Returns d when s is not a number, for example when an operator's neighbour is another
	 * operator.
	 */
	private double parseDoubleOr(String s, double d) {
		double result;
		try {
			result = Double.parseDouble(s);
		}
		catch (NumberFormatException e) {
			result = d;
		}

		return result;
	}

	/**
	 * The operands are the tokens at index-1 and index+1. Binary operators use both, function
	 * codes use only the right one and "v" only the left, yet every case removes left neighbour,
	 * operator and right neighbour together. That is why evaluate puts a "0" before each function
	 * code and after "v": it is a placeholder for them to consume. Example: ["0","s","30"] in DEG
	 * mode collapses to one token of about 0.5.
	 */
	private void applyOperator(String op, List elements, int index){

		if ((elements.get(index).equals(op))){
			double numberOne;
			double numberTwo;
			double result;
			int firstIndex;
			int lastIndex;

			// An operator at the very start has no left operand, so 1.0 is used and nothing to its
			// left is removed.
			if (index-1 == -1){
				numberOne = 1.0;
				firstIndex = 0;
			} else {
				numberOne = parseDoubleOr((String) elements.get(index-1), 1d);
				firstIndex = index-1;		
			} 
			// Likewise an operator at the end uses 1.0 and removes nothing to its right.
			if (index+1 == elements.size()){ 
				lastIndex = elements.size() -1;
				numberTwo = 1.0;
			} else {
				numberTwo = parseDoubleOr((String) elements.get(index+1), 1d);
				lastIndex = index+1;
			}
			if (op.equals("b")){
				result = Math.log10(numberTwo);
			}else if (op.equals("n")){
				result = Math.log(numberTwo);
			}else if (op.equals("m")){
				result = Math.exp(numberTwo);
			} else if (op.equals("s")){
				result = Math.sin((angleMode.equals("DEG"))?(Math.toRadians(numberTwo)):numberTwo);
			}else if (op.equals("c")){
				result = Math.cos((angleMode.equals("DEG"))?(Math.toRadians(numberTwo)):numberTwo);
				// special case where cos(90) returns a very small number not zero :
				if ((angleMode.equals("DEG")) && ((numberTwo == 90) | (numberTwo == 270))) {
					result = 0;
				}
			}else if (op.equals("t")){
				// In DEG mode 90 and 270 become NaN, so tan returns NaN rather than a huge finite
				// value; other degree values are converted to radians.
				if ((angleMode.equals("DEG")) && ((numberTwo !=90) && (numberTwo !=270))){
						numberTwo =  Math.toRadians(numberTwo);
				} else if ((angleMode.equals("DEG")) && ((numberTwo == 90) | (numberTwo == 270))) {
					numberTwo =  Double.NaN;
				} 
				result = Math.tan((numberTwo));
			}else if (op.equals("q")){
				if (angleMode.equals("DEG")) {
					result = Math.toDegrees(Math.asin(numberTwo)); 
				} else {
					result = Math.asin(numberTwo);
				}

			}else if (op.equals("w")){
				if (angleMode.equals("DEG")) {
					result = Math.toDegrees(Math.acos(numberTwo)); 
				} else {
					result = Math.acos(numberTwo);
				}
			}else if (op.equals("e")){
				if (angleMode.equals("DEG")) {
					result = Math.toDegrees(Math.atan(numberTwo)); 
				} else {
					result = Math.atan(numberTwo);
				}
			} else if (op.equals("l")){
				result = Math.log(numberTwo);
			}else if (op.equals("%")){
				// Percentage: "50%20" gives 50 * (20 / 100) = 10.
				result =numberOne  * (numberTwo / 100.0);
			} else if (op.equals("√")){
				result = Math.sqrt(numberTwo);
			} else if (op.equals("^")){
				result = Math.pow(numberOne, numberTwo);
			} else if (op.equals("v")){
				// Squares the left operand; the right token is the placeholder 0 that evaluate
				// adds after "v", so "3v0" gives 9.
				result = numberOne * numberOne;
			} else if (op.equals("/")){
				result = numberOne / numberTwo;
			} else if (op.equals("*")){
				result = numberOne * numberTwo;
			} else if (op.equals("–")){
				result = numberOne - numberTwo;
			} else if (op.equals("+")){
				result = numberOne + numberTwo;
			} else {
				// unknown operator
				result = 0;
				
			}
				// The result is inserted just after the right operand. Deleting from lastIndex
				// down to firstIndex then leaves it at firstIndex, and going from the highest
				// index down keeps the lower indices valid.
				elements.add((lastIndex+1), String.valueOf(result) );

					for (int i = lastIndex; i >=firstIndex; i--){
						elements.remove(i);
					}
					//adjust index
					index = index - firstIndex +lastIndex;
		}

	}
	public void setAngleMode(String angleMode2) {
		this.angleMode = angleMode2;
	}
	private boolean isInsideParens(List elements, int startIndex){
		boolean stillOpen = false;
		int index  = startIndex;
		
		while(index == 0){
			try {
				if ((elements.get(index +1)).equals("o")) {
					stillOpen = true;
				} 
				if ((elements.get(index +1)).equals("p")) {
					stillOpen = false;
				}
			} catch (IndexOutOfBoundsException e) {
			}
			index = index + 1;
		}
		return stillOpen;
	}
	/**
	 * These symbols decide which decimal separator format writes.
	 */
	public void setFormatSymbols(DecimalFormatSymbols decimalFormatSymbols) {
		this.formatSymbols = decimalFormatSymbols;
		
	}

	/**
	 * Rounds to precision fraction digits with DecimalFormat, which drops trailing zeros and
	 * writes no grouping. With precision "10", sin(180°) computes to about 1.2E-16 and comes out
	 * as "0". Any precision outside "8" to "14" returns an empty string.
	 */
	public String format(Double receivedDouble){
		DecimalFormat formatter = new DecimalFormat("#.########",formatSymbols);
		DecimalFormat formatter2 = new DecimalFormat("#.#########",formatSymbols);
		DecimalFormat formatter3 = new DecimalFormat("#.##########",formatSymbols);
		DecimalFormat formatter4 = new DecimalFormat("#.###########",formatSymbols);
		DecimalFormat formatter5 = new DecimalFormat("#.############",formatSymbols);
		DecimalFormat formatter6 = new DecimalFormat("#.#############",formatSymbols);
		DecimalFormat formatter7 = new DecimalFormat("#.##############",formatSymbols);
		
		String resultString = receivedDouble + "";
		String returnString = "";

		if (precision.equals("8")){
			returnString =  formatter.format(Double.parseDouble(resultString));
		}else if (precision.equals("9")){
			returnString = formatter2.format(Double.parseDouble(resultString));
		}else if (precision.equals("10")){
			returnString = formatter3.format(Double.parseDouble(resultString));
		}else if (precision.equals("11")){
			returnString =  formatter4.format(Double.parseDouble(resultString));     
		}else if (precision.equals("12")){
			returnString =  formatter5.format(Double.parseDouble(resultString));     
		}else if (precision.equals("13")){
			returnString =  formatter6.format(Double.parseDouble(resultString)); 
		}else if (precision.equals("14")){
			returnString = formatter7.format(Double.parseDouble(resultString));
		}
		
		return returnString;

	}
	/**
	 * Returns Double.toString text, so whole numbers read like "4.0". It returns "NaN" for null or
	 * blank input and "" when a bracketed group does not reduce to one token. Other structural
	 * failures give "Error in expression", and a final token that is not a number comes back as it
	 * is.
	 */
	public String evaluate(String expressionStr, String numberToSubstitute) {
		if (expressionStr == null){
			return "NaN";
		}


		expressionStr = expressionStr.trim();

		// Return No Number if empty
		if (expressionStr.equals("")) {
			return "NaN";
		}

		// add in missing closing parens
		int openParens = expressionStr.length() - expressionStr.replace("(", "").length();
		int closeParens = expressionStr.length() -expressionStr.replace(")", "").length();
		for (int i=0; i<(openParens -closeParens); i++){
			expressionStr = expressionStr + ")";
		}

		// replace special operators/ functions with single letter alternatives

		String newExpressionStr = expressionStr.replaceAll("[(]","o");
		newExpressionStr = newExpressionStr.replaceAll("[)]","p");
		newExpressionStr = newExpressionStr.replaceAll("log","0b");
		newExpressionStr = newExpressionStr.replaceAll("√","0√");
		newExpressionStr = newExpressionStr.replaceAll("²","v0");
		// Uses replace, not replaceAll, because "^" in a regular expression is an anchor.
		newExpressionStr = newExpressionStr.replace("e^","0m");
		newExpressionStr = newExpressionStr.replaceAll("ln","0n");
		// A digit directly before π gets an explicit "*", so "2π" becomes "2*" followed by the
		// digits of Math.PI.
		newExpressionStr = newExpressionStr.replaceAll("([0-9])π","$1*π");
		newExpressionStr = newExpressionStr.replaceAll("π",Math.PI + "");
		newExpressionStr = newExpressionStr.replaceAll("asin","0q");
		newExpressionStr = newExpressionStr.replaceAll("acos","0w");
		newExpressionStr = newExpressionStr.replaceAll("atan","0e");
		newExpressionStr = newExpressionStr.replaceAll("sin","0s");
		newExpressionStr = newExpressionStr.replaceAll("cos","0c");
		newExpressionStr = newExpressionStr.replaceAll("tan","0t");

		newExpressionStr = newExpressionStr.replaceAll("log","0l");
		if (numberToSubstitute != "false") {
			// Substituted as text before tokenizing, so the value must be a number string the
			// tokenizer keeps whole.
			newExpressionStr = newExpressionStr.replaceAll("x", numberToSubstitute);
		}


		// With returnDelims true, each operator code, "o" and "p" becomes its own token, and the
		// text between them forms the number tokens. Tokens are trimmed, so "2 + 3" gives
		// ["2","+","3"].
		StringTokenizer st = new StringTokenizer(newExpressionStr, "+–*/^%sctqwelbmnop√v", true);

		List<String> elements = new ArrayList<String>(st.countTokens());
		List<String> subList = new ArrayList<String>(st.countTokens()); 
		while (st.hasMoreTokens()) {
			elements.add(st.nextToken().trim());
		}



		// Now check for any brackets ( "o will represent ( and "p" will represent )
		int firstIndexPos = 0;
		int lastIndexPos = -1;
		boolean stillCollecting;


		// Each pass collects the tokens between the first "p" and the last "o" before it, reduces
		// them in subList and splices the single result back. Example: "(2*(3+4))" gives o 2 * o 3
		// + 4 p p. The first pass reduces [3,+,4] and leaves o 2 * 7.0 p; the second reduces
		// [2,*,7.0] to 14.0.
		while (elements.indexOf("o") > -1){
			stillCollecting = false;
			boolean continueLoop = false; 
			int i = 0;


			// collect in sublist
			while (!continueLoop) {
				try {
					// lastIndexPos points one past the "p", and scanning stops after this step, so
					// the token just before the "p" is still collected.
					if ((elements.get(i+1)).equals("p")){
						lastIndexPos = i+2;
						continueLoop = true;
					} 

				} catch (IndexOutOfBoundsException e) {
					continueLoop = true;
				}

				// A later "o" restarts the collection, moving firstIndexPos to the innermost open
				// bracket.
				if ((elements.get(i)).equals("o")){
					if  (stillCollecting || !isInsideParens(elements, i)) {
						firstIndexPos = i;
						subList.clear();

						stillCollecting = true;
					}

				} else if (stillCollecting){
					subList.add(elements.get(i));
				}

				i++;
			}
			// reduce the collected sublist
			
			reduceAll(subList);
			// An empty group such as "()", or one whose operators leave stray tokens, ends here
			// with an empty string.
			if (subList.size()  != 1){
				return "";
			}
			// The result goes in where the "o" was. The loop then makes lastIndexPos -
			// firstIndexPos - 1 removals, taking out the "o" and the group's tokens and stopping
			// just before the closing "p".
			elements.add(firstIndexPos, subList.get(0));
			
			//remove sublist from elements
			for (int j = firstIndexPos+1; j < lastIndexPos; j++){
				try {
					elements.remove(firstIndexPos+1);
				} catch (IndexOutOfBoundsException e) {
					return "Error in expression";
				}
			}
			
			//remove corresponding close parens
			firstIndexPos = elements.indexOf("p");
			if (firstIndexPos == -1){
				return "Error in expression";
			}
			elements.remove(firstIndexPos);
			subList = new ArrayList<String>(elements.size()); 


		}
		

		// now reduce all the rest
		reduceAll(elements);

		// With all groups collapsed, the whole list must reduce to exactly one token.
		if (elements.size() != 1) {
			return "Error in expression";

		}


		String stringAnswer = elements.get(0);
		stringAnswer = stringAnswer.replaceAll(",",".");
		Double doubleVal = Double.valueOf(0.0d);
		try {
			// Rounded through format and parsed back, so 0.49999999999999994 becomes 0.5 at
			// precision 10. If format returns "" for an out-of-range precision, or the token is an
			// unsubstituted "x", the parse fails and the text is returned unrounded.
			doubleVal = Double.parseDouble(format(Double.parseDouble(stringAnswer)).replaceAll(",", "."));
		} catch (NumberFormatException e) {
			return stringAnswer;
		}
		return doubleVal + "";

	}
	/**
	 * Expects "8" to "14" as text; other values make format return an empty string.
	 */
	public void setPrecision(String precisionLevel) {
		this.precision = precisionLevel;

	}

}
