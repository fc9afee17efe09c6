/*
 * Drives the calculator keypad: onClick turns each button press into text inserted at the cursor
 * of the activity's input field, adding implicit '*' signs, guarding decimal points and repeated
 * operators and tracking open parentheses. evaluate then rewrites percent terms and hands the
 * expression either to the graph or to an ExpressionEvaluator, whose result goes to the secondary
 * field. Most state is static, and the separate listener classes read and change it directly: the
 * last result, the pending-result flag, the skip-evaluation flag and two parallel history lists.
 * onCreateView must run before anything else, since it creates the vibrator, evaluator and number
 * format symbols that the other methods dereference.
 */
package net.bradelor.calculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import net.bradelor.R;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

// Fragment holding the calculator keypad and its input handling
public class CalculatorFragment extends android.support.v4.app.Fragment implements View.OnClickListener
{
    /**
     * Holds the most recently created history, memory recall or memory store dialog.
     */
    public static AlertDialog dialog;

    // Duration in milliseconds of the vibration when a calculator button has been pressed
    public static int vibrationDuration = 30;

    // Number of the latest values if history is used
    public static int historySize = 10;

    // Store latest result
    public static String result = "";

    //Result pending variable
    public static boolean resultPending = false;


    // String used for switching between calculation modes
    public static String angleMode = "DEG";// set as default
    /**
     * validChars are the characters that can continue a number operand, with x counting as one;
     * operators are the keys after which a new decimal point is allowed again.
     */
    private final String validChars = "0123456789.x", operators = "+\u2013*/^";
    // Format setting
    public DecimalFormatSymbols decimalSymbols;
    // Arrays used to save last values
    public static ArrayList historyEntries = new ArrayList(historySize);
    /**
     * Kept in step with historyEntries: index i holds the parsed number of the entry at index i,
     * oldest first.
     */
    public static ArrayList historyValues = new ArrayList(historySize);
    // Evaluator for the entered expressions
    public static ExpressionEvaluator evaluator;
    // View to access calculator buttons
    public static View calculatorView;

    public static View mainView;
    // Whether the input contains x and is passed on to the graph
    public static boolean graphMode = false;
    /**
     * Set when an operator is typed at the end of the input so the unfinished expression is not
     * evaluated; onClick resets it after each key, and the history and memory listeners check it.
     */
    public static boolean skipEvaluation = false;
    public static int spareCounter = 0, spareIndex = 0;
    public static SharedPreferences preferences;
    /**
     * Static and assigned in onCreateView, so the static ChangeAngleMode can only run after the
     * view has been created.
     */
    private static Vibrator vibrator;
    private String buttonText = "";
    /**
     * True once a decimal point has been typed in the current number; further points are ignored
     * until an operator or a delete resets it.
     */
    private boolean decimalEntered = false;
    /**
     * Count of unclosed parentheses; FunctionPickListener also raises it directly when it inserts
     * a function name followed by '('.
     */
    public int parenDepth = 0;
    /**
     * Characters around the cursor as seen by onClick; "y" marks that nothing precedes the cursor,
     * and " " that nothing follows it.
     */
    private String previousChar = " ", nextChar = " ";
    /**
     * Set when the pressed key must be followed by '*' because a factor already follows the
     * cursor.
     */
    private boolean implicitMultiply = false;

    // Changing between Degrees and Radians
    public static String ChangeAngleMode() {
        vibrator.vibrate(getVibrationDuration());
        // Toggles the stored preference rather than the field; a mode other than DEG or RAD leaves
        // the preference unchanged.
        if (angleMode.equals("DEG")) {
            CalculatorAct.setStringPref("AngleMode", "RAD");
        } else {
            if (angleMode.equals("RAD")) {
                CalculatorAct.setStringPref("AngleMode", "DEG");
            }
        }
        // Reading the preference back keeps the field and the stored setting identical.
        angleMode = CalculatorAct.getStringPref("AngleMode");

        evaluator.setAngleMode(angleMode);

        // Re-evaluates the current input so the displayed result matches the new mode, then
        // returns the mode now in effect.
        evaluate(CalculatorAct.inputField.getText().toString());
        return angleMode;

    }

    // Getter method for current result string
    public static String getResult() {
        return result;
    }

    public static int getVibrationDuration() {
        return vibrationDuration;
    }


    // Method to show the history dialog
    public static void showHistory() {
        CharSequence[] items;

        // Both lists are copied newest first so the dialog shows recent entries at the top;
        // reversing both keeps row i of the dialog matched to value i in HistoryPickListener.
        ArrayList tempHistory = new ArrayList(historyEntries.size());
        items = (CharSequence[]) historyEntries.toArray(new CharSequence[historyEntries.size()]);
        int i;
        for (i = historyEntries.size() - 1; i >= 0; i--) {
            tempHistory.add(items[i].toString());
        }
        ArrayList tempHistoryValues = new ArrayList(historyValues.size());
        for (i = historyValues.size() - 1; i >= 0; i--) {
            tempHistoryValues.add(historyValues.get(i));
        }

        items = (CharSequence[]) tempHistory.toArray(new CharSequence[tempHistory.size()]);


        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(CalculatorAct.activity);
        choiceBuilder.setTitle("Choose from history");
        choiceBuilder.setItems(items, new HistoryPickListener(tempHistoryValues));
        choiceBuilder.setCancelable(true);
        dialog = choiceBuilder.create();
        // The dialog is built even when empty, but it is shown only if there is at least one
        // entry; otherwise a toast appears.
        if (historyEntries.size() > 0) {
            dialog.show();
        } else {
            Toast.makeText(CalculatorAct.activity.getApplicationContext(), "No values in History!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Replaces the percent term ending at percentIndex, together with the number before it, by one
     * computed number that depends on the operator between them. For "200+10%" with percentIndex
     * 6, the percent number is 10, the operator '+' and the previous number 200, and the returned
     * string is "220.0". Returns null when no operator precedes the percent number or a number
     * cannot be parsed.
     */
    public static String applyPercent(String inputString2, int percentIndex) {
        double percentNumber = 0.0, previousNum = 0.0, result = 0.0;
        String beginString, endString;
        char operator = ' ';
        int end = 0;
        try {
            // walk back to the start of the percent number
            int numberStart = percentIndex;
            while (numberStart > 0 && "0123456789.".indexOf(inputString2.charAt(numberStart - 1)) != -1)
                numberStart--;
            // An empty span, for example "5+%", makes parseDouble throw, and the method returns
            // null.
            percentNumber = Double.parseDouble(
                    inputString2.substring(numberStart, percentIndex
                    ));
            // A percent number at position 0 has no preceding operator, so the method returns null
            // and the caller keeps the expression unchanged.
            if (numberStart != 0) {
                int operatorIndex = numberStart - 1;
                operator = inputString2.charAt(operatorIndex);
                int start;
                // walk back to the start of the previous number
                for (start = (end = operatorIndex) - 1; (start != -1)
                        && ("0123456789.".indexOf(inputString2
                                .charAt(start)) != -1); start--, end--) {
                }
                // After the loop, end is the index of the previous number's first digit; for
                // "200+10%" start stops at -1 and end at 0.
                previousNum = Double.parseDouble(inputString2.substring(
                        end, operatorIndex));
                // Worked values with previous number 50 and percent 20: '/' gives 50 / 0.2 = 250,
                // and '*' gives 0.2 * 50 = 10.
                if (operator == '/') {
                    result = previousNum / (percentNumber / 100);
                } else if (operator == '*') {
                    result = percentNumber / 100 * previousNum;
                } else if (operator == '\u2013') {
                    // For the en dash, "200–10%" becomes -(20 - 200) = 180, the previous number
                    // reduced by the percentage.
                    result = -1 * (previousNum / 100 * percentNumber
                            - previousNum);
                } else {
                    if (operator == '+') {
                        result = previousNum / 100 * percentNumber;
                    }
                    result = result + previousNum;
                }

                // The replacement covers the previous number, operator, percent number and '%'
                // sign; text before and after is kept, and the double is concatenated in Java's
                // default form such as 220.0.
                beginString = inputString2.substring(0, end);
                endString = inputString2.substring(percentIndex + 1,
                        inputString2.length());

                inputString2 = beginString + result + endString;
                return inputString2;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    // Method for evaluating an arithmetic expression (in infix notation) and displaying it
    public static void evaluate(String inputString) {
        // The percent parsing and Double.parseDouble need dot decimals, so commas typed under the
        // comma format are converted first.
        String expression = inputString.replace(",", ".");
        int lastIndex = -1;
        // Visits each '%' in turn; one followed by a digit is left alone, and the others are
        // folded by applyPercent. The search resumes after the previous index in the possibly
        // rewritten string, and a null from applyPercent leaves the expression unchanged.
        while (expression.indexOf("%", lastIndex + 1) != -1) {
            lastIndex = expression.indexOf("%", lastIndex + 1);
            if (expression.length() > lastIndex + 1) {
                if (!Character.isDigit(expression.charAt(lastIndex + 1))) {
                    String temp = applyPercent(expression, lastIndex);
                    if (temp != null) {
                        expression = temp;
                    }
                }
            } else {
                String temp = applyPercent(expression, lastIndex);
                if (temp != null) {
                    expression = temp;
                }
            }
        }

        // In graph mode the expression contains x, so it goes to the graph instead of being
        // evaluated to a number.
        if (graphMode) {
            GraphFragment.computeExpression(expression);

            CalculatorAct.secondaryInputField.setText("Swipe to Graph View ");
        } else {
            // The result is stored before it is displayed so that AC, history and memory storage
            // can reuse it; under the comma format its dots become commas.
            setResult(evaluator.evaluate(expression, "false"));
            if (!CalculatorAct.getBooleanPref("Format")) {
                setResult(getResult().replace(".", ","));
            }
            CalculatorAct.secondaryInputField.setText(getResult());
        }
    }


    // Method to insert a string into the EditText object
    public static void insertText(String s) {
        // Negative selection indexes are clamped to 0 and a reversed selection is ordered with min
        // and max; the selected text, or nothing when there is no selection, is replaced by s.
        int start = Math.max(
                CalculatorAct.inputField.getSelectionStart(), 0);
        int end = Math.max(
                CalculatorAct.inputField.getSelectionEnd(), 0);
        CalculatorAct.inputField.getText().replace(Math.min(start, end),
                Math.max(start, end), s, 0, s.length());
    }

    // Setter method for current result string
    public static void setResult(String r) {
        result = r;
    }

    // Setter method for result pending variable
    public static void setResultPending(boolean value) {
        resultPending = value;
    }

    // Insert current result into history array
    public void saveToHistory() {
        // Parsing needs dots; a result that is not a number, such as the error text or an empty
        // string, throws and is simply not stored.
        result = result.replaceAll(",", ".");
        try {
            double value = Double.parseDouble(result);
            // Reads the input field, so it must be called before the field is cleared.
            if (historyEntries.size() < historySize) {
                historyEntries.add(
                        CalculatorAct.inputField.getText().toString()
                                + " = " + result);
                historyValues.add(value);
            } else {
                //historyEntries is full, shift string array back
                CharSequence[] afterShift = null;
                // When the lists are full, both are rebuilt without their oldest element at index
                // 0 and the new one is appended; with size 3, [a, b, c] becomes [b, c, d].
                ArrayList tempFromDouble = historyValues;
                historyValues = null;
                historyValues = new ArrayList(historySize);

                for (int i = 1; i < historySize; i++) {
                    historyValues.add(tempFromDouble.get(i));
                }
                historyValues.add(value);
                afterShift = (CharSequence[]) historyEntries.toArray(new CharSequence[historyEntries.size()]);
                historyEntries = null;
                historyEntries = new ArrayList(historySize);

                for (int i = 1; i < historySize; i++) {
                    historyEntries.add(afterShift[i].toString());
                }
                historyEntries.add(CalculatorAct.inputField.getText().toString()
                        + " = " + result);


            }
        } catch (NumberFormatException e) {
        }

    }

    // Dialog to select which stored value to insert
    public void showMemoryRecall() {
        // Each row shows the value currently stored under A to E; MemoryRecallListener maps the
        // row index 0 to 4 back to the same keys.
        CharSequence[] items = new CharSequence[5];
        items[0] = "A -> " + CalculatorAct.getStringPref("A");
        items[1] = "B -> " + CalculatorAct.getStringPref("B");
        items[2] = "C -> " + CalculatorAct.getStringPref("C");
        items[3] = "D -> " + CalculatorAct.getStringPref("D");
        items[4] = "E -> " + CalculatorAct.getStringPref("E");
        vibrator.vibrate(getVibrationDuration());
        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(CalculatorAct.activity);
        choiceBuilder.setTitle("Select your Value");
        choiceBuilder.setItems(items, new MemoryRecallListener(this));
        choiceBuilder.setCancelable(true);
        dialog = choiceBuilder.create();
        dialog.show();
    }

    // Dialog to select which variable to assign the result to
    public void showMemoryStore() {
        // The row order A to E must match the index checks in MemoryStoreListener.
        CharSequence[] items = new CharSequence[5];
        items[0] = "A";
        items[1] = "B";
        items[2] = "C";
        items[3] = "D";
        items[4] = "E";
        vibrator.vibrate(getVibrationDuration());
        MemoryStoreListener memoryStoreListener;
        AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(CalculatorAct.activity);
        choiceBuilder.setTitle("Store latest result");
        memoryStoreListener = new MemoryStoreListener(this);
        choiceBuilder.setItems(items, memoryStoreListener);
        choiceBuilder.setCancelable(true);
        dialog = choiceBuilder.create();
        dialog.show();
    }

    // Confirmation dialog asking whether to add a new graph or override the existing one
    public void showGraphAddDialog() {
        AlertDialog.Builder graphAddDialogBuilder = new AlertDialog.Builder(CalculatorAct.activity);

        View checkBoxView = LayoutInflater.from(CalculatorAct.activity).inflate(
                R.layout.calc_checkbox, null);

        final CheckBox checkBox;
        checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkBox1);

        graphAddDialogBuilder.setView(checkBoxView);

        graphAddDialogBuilder.setTitle("Add Graphs");
        graphAddDialogBuilder.setMessage("Add new graph or override existing?");

        // The same checkbox is handed to both button listeners.
        graphAddDialogBuilder.setPositiveButton("Override", new OverrideAddListener(this, checkBox));

        graphAddDialogBuilder.setNegativeButton("Add New", new AppendAddListener(this, checkBox));
        AlertDialog graphAddDialog = graphAddDialogBuilder.create();
        // Touching outside does not dismiss the dialog, so the user is led to pick one of the two
        // buttons.
        graphAddDialog.setCanceledOnTouchOutside(false);
        graphAddDialog.show();
    }

    // Applying the format settings
    public void applyFormatSettings() {
        if (CalculatorAct.getBooleanPref("Theme")) {
            ((ImageButton) calculatorView.findViewById(R.id.buttondel))
                    .setImageResource(R.drawable.ic_action_backspace_light);
        }

        // Format on means dot decimals with comma grouping, and off swaps them; onCreateView
        // passes this same symbols object to the evaluator after this runs.
        if (CalculatorAct.getBooleanPref("Format")) {
            decimalSymbols.setDecimalSeparator('.');
            decimalSymbols.setGroupingSeparator(',');
        } else {
            decimalSymbols.setDecimalSeparator(',');
            decimalSymbols.setGroupingSeparator('.');
        }
    }

    // Loading settings
    public void loadSettings() {
        // The "Vibration" preference is either "Off" or a duration in milliseconds; any other text
        // makes parseInt throw.
        if (CalculatorAct.getStringPref("Vibration").equals("Off")) {
            vibrationDuration = 0;
        } else {
            vibrationDuration = Integer.parseInt(CalculatorAct.getStringPref("Vibration"));
        }
        angleMode = CalculatorAct.getStringPref("AngleMode");
        // This only limits later saveToHistory calls; the existing lists are not trimmed here.
        historySize = Integer.parseInt(CalculatorAct.getStringPref("history"));
    }

    // Method to reset all stored variables
    public void clearMemory() {
        vibrator.vibrate(getVibrationDuration());
        // Each variable is reset to the text "0" rather than removed, so a recall still inserts a
        // number.
        CalculatorAct.setStringPref("A", "0");
        CalculatorAct.setStringPref("B", "0");
        CalculatorAct.setStringPref("C", "0");
        CalculatorAct.setStringPref("D", "0");
        CalculatorAct.setStringPref("E", "0");
        Toast.makeText(CalculatorAct.activity.getApplicationContext(), "Memory cleared!", Toast.LENGTH_SHORT).show();
    }

    // Method for deleting the last character or status in the calculator display
    public void deleteLastChar() {
        int start, end;
        // Cleared on every delete, which lets the next '.' key insert a point again.
        decimalEntered = false;
        start = Math.max(CalculatorAct.inputField.getSelectionStart(), 0);
        end = Math.max(CalculatorAct.inputField.getSelectionEnd(), 0);
        vibrator.vibrate(getVibrationDuration());
        String inputString = CalculatorAct.inputField.getText().toString();
        // With one character or none left, a delete empties both fields and resets the paren
        // count, the previous-character marker and graph mode.
        if (inputString.length() <= 1) {
            CalculatorAct.inputField.setText("");
            CalculatorAct.secondaryInputField.setText("");
            setParenDepth(0);
            previousChar = "y";
            graphMode = false;
        } else {
            // With the cursor at position 0 and no selection there is nothing before it to delete,
            // so nothing happens.
            if ((start != 0) || (end != 0)) {
                String begin;
                // The paren count follows the last character of the input: removing '(' closes one
                // open level, and removing ')' reopens one.
                if (inputString.charAt(inputString.length() - 1) == '(')
                    decrementParenDepth();
                if (inputString.charAt(inputString.length() - 1) == ')')
                    incrementParenDepth();

                previousChar = inputString
                        .substring(inputString.length() - 2,
                                inputString.length() - 1);
                // A selection is removed whole; otherwise only the character before the cursor
                // goes, so "12+3" with the cursor at 4 becomes "12+".
                inputString = (start != end) ? inputString
                        .substring(0, start) : inputString.substring(0,
                        start - 1);
                CalculatorAct.inputField
                        .setText(inputString
                                + CalculatorAct.inputField
                                .getText()
                                .toString()
                                .substring(
                                        end,
                                        CalculatorAct.inputField
                                                .getText()
                                                .toString()
                                                .length()));

                // The cursor lands where the removed text began.
                if (start != end)
                    CalculatorAct.inputField.setSelection(start);
                else
                    CalculatorAct.inputField.setSelection(start - 1);
                if (CalculatorAct.inputField.length() == 0) {
                    CalculatorAct.secondaryInputField.setText("");
                    setParenDepth(0);
                    previousChar = "y";
                    graphMode = false;
                    return;
                }
                String lastCharacter = CalculatorAct.inputField
                        .getText()
                        .toString()
                        .substring(
                                CalculatorAct.inputField
                                        .getText()
                                        .toString()
                                        .length() - 1);
                String awayFromEnd = CalculatorAct.inputField.getText()
                        .toString();
                // A trailing +, en dash, * or / would leave the expression incomplete, so the
                // preview is computed without it; "12+" evaluates "12".
                if (lastCharacter.equals("+")
                        || lastCharacter.equals("\u2013")
                        || lastCharacter.equals("*")
                        || lastCharacter.equals("/")) {
                    begin = awayFromEnd.substring(0,
                            awayFromEnd.length() - 1);
                    evaluate(begin);
                } else {
                    evaluate(CalculatorAct.inputField.getText().toString());
                }
            }
        }
    }

    // Plots the current input and turns to the graph page
    public void onPlotClick() {
        // Comma decimals are converted to dots before the expression is graphed.
        GraphFragment.computeExpression(CalculatorAct.inputField.getText().toString().replace(",", "."));
        CalculatorAct.pager.setCurrentItem(0);
    }

    // Getter method for result pending variable
    public boolean isResultPending() {
        return resultPending;
    }

    // Method for decrementing the number of open parenthesis
    public void decrementParenDepth() {
        parenDepth--;
    }

    // Method for incrementing the number of open parenthesis
    public void incrementParenDepth() {
        parenDepth++;
    }

    // Inflates the calculator layout and wires up the buttons
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Must run before any key handling, because it creates the static vibrator, preferences,
        // format symbols and evaluator that the rest of the class dereferences.
        calculatorView = inflater.inflate(R.layout.calc_fragment_calculator,
                container, false);

        mainView = inflater.inflate(R.layout.calc_main, container, false);
        preferences = PreferenceManager
                .getDefaultSharedPreferences((getActivity()));

        vibrator = (Vibrator) getActivity().getSystemService(
                getActivity().VIBRATOR_SERVICE);

        decimalSymbols = new DecimalFormatSymbols();
        evaluator = new ExpressionEvaluator();

        // Settings are loaded and the separators chosen before the symbols are handed to the
        // evaluator, together with the angle mode and the "Rounding" preference as precision.
        loadSettings();
        applyFormatSettings();

        angleMode = CalculatorAct.getStringPref("AngleMode");
        evaluator.setFormatSymbols(decimalSymbols);
        evaluator.setAngleMode(angleMode);
        evaluator.setPrecision(CalculatorAct.getStringPref("Rounding"));

        // The keys below all share this fragment's onClick, which tells them apart by their button
        // text.
        calculatorView.findViewById(R.id.button0).setOnClickListener(this);
        calculatorView.findViewById(R.id.button0).setOnClickListener(this);
        calculatorView.findViewById(R.id.button1).setOnClickListener(this);
        calculatorView.findViewById(R.id.button2).setOnClickListener(this);
        calculatorView.findViewById(R.id.button3).setOnClickListener(this);
        calculatorView.findViewById(R.id.button4).setOnClickListener(this);
        calculatorView.findViewById(R.id.button5).setOnClickListener(this);
        calculatorView.findViewById(R.id.button6).setOnClickListener(this);
        calculatorView.findViewById(R.id.button7).setOnClickListener(this);
        calculatorView.findViewById(R.id.button8).setOnClickListener(this);
        calculatorView.findViewById(R.id.button9).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonClear).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonx).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonAdd).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttontrig).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonSubtract)
                .setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonDivide).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonMultiply).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonToggleSign).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonDecimalPoint).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonxy).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonpi).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonlog).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonklammer).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonklammer2).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonlog).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonpercent).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonsqrt).setOnClickListener(this);
        calculatorView.findViewById(R.id.buttonx2).setOnClickListener(this);

        ImageButton deleteButton = ((ImageButton) calculatorView
                .findViewById(R.id.buttondel));
        // The delete, store, recall and clear-memory keys get their own listeners, which call back
        // into this fragment.
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        ((Button) calculatorView.findViewById(R.id.sto))
                .setOnClickListener(new StoreClickListener(this));
        ((Button) calculatorView.findViewById(R.id.mem))
                .setOnClickListener(new CalcMemoryListener(this));
        ((Button) calculatorView.findViewById(R.id.mc))
                .setOnClickListener(new ClearClickListener(this));


        if (CalculatorAct.getStringPref("RememberChoice").equals("0"))
            CalculatorAct.setStringPref("RememberChoice", "Always ask");


        return calculatorView;
    }

    // Dialog to insert functions (1: trigonometric, 2: logarithmic, otherwise all)
    public Dialog createFunctionDialog(int betweenFunctions) {
        AlertDialog.Builder functionDialogBuilder = new AlertDialog.Builder(
                CalculatorAct.activity);
        CharSequence[] triggertextSeq, logtextSeq, functionsSeq;
        triggertextSeq = new CharSequence[]{"sin", "cos", "tan", "asin",
                "acos", "atan"};
        logtextSeq = new CharSequence[]{"log", "ln", "e^x"};
        functionsSeq = new CharSequence[]{"sin", "cos", "tan", "asin",
                "acos", "atan", "log", "pi", "^"};

        switch (betweenFunctions) {
            case 1:
                functionsSeq = triggertextSeq;
            break;
            case 2:
                functionsSeq = logtextSeq;
            break;
            default:
                break;
        }
        // The chosen array is also given to FunctionPickListener, so the clicked index maps to the
        // label that was shown.
        functionDialogBuilder
                .setTitle("Select function")
                .setItems(functionsSeq,
                        new FunctionPickListener(this, functionsSeq))
                .setNegativeButton("Cancel", new CancelClickListener(this));
        return functionDialogBuilder.create();
    }

    // Setter method for the number of open parenthesis
    public void setParenDepth(int i) {
        parenDepth = i;
    }

    // Sets up the input fields before passing the bundle on to the superclass
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CalculatorAct.setupInputFields();
        super.onActivityCreated(savedInstanceState);
    }

    // onClick method for all (numeric) buttons
    @Override
    public void onClick(View v) {
        vibrator.vibrate(getVibrationDuration());
        buttonText = ((Button) v).getText().toString();
        try {
            // previousChar is the character just before the cursor; with the cursor at 0 the
            // substring start is -1, which throws and sets the "y" marker.
            if (CalculatorAct.inputField.getText().toString().length() > 0)
                previousChar = CalculatorAct.inputField.getText().toString()
                        .substring(
                                CalculatorAct.inputField.getSelectionStart() - 1,
                                CalculatorAct.inputField.getSelectionStart());
        } catch (StringIndexOutOfBoundsException e) {
            previousChar = "y";
        }

        // nextChar is the character just after the cursor, or a space at the end of the input.
        if (CalculatorAct.inputField.getSelectionStart() < CalculatorAct.inputField
                .getText().toString().length())
            nextChar = CalculatorAct.inputField.getText().toString()
                    .substring(CalculatorAct.inputField.getSelectionStart(),
                            CalculatorAct.inputField.getSelectionStart() + 1);
        else
            nextChar = " ";
        // Pressing +, the en dash, * or / directly next to the same operator on either side is
        // ignored, so typing '+' after "5+" adds nothing.
        if (!(previousChar.equals("+") && buttonText.equals("+"))
                && !(previousChar.equals("\u2013") && buttonText.equals("\u2013"))
                && !(previousChar.equals("*") && buttonText.equals("*"))
                && !(previousChar.equals("/") && buttonText.equals("/"))
                && !(nextChar.equals("+") && buttonText.equals("+"))
                && !(nextChar.equals("\u2013") && buttonText.equals("\u2013"))
                && !(nextChar.equals("*") && buttonText.equals("*"))
                && !(nextChar.equals("/") && buttonText.equals("/"))) {
            // A key that ends a factor (x, ')' or π) placed before a number, '(', '%' or π sets
            // implicitMultiply, so a '*' follows it; π typed before "2" gives "π*2".
            if (((nextChar.equals("(") || validChars.contains(nextChar)
					|| nextChar.equals("%") || nextChar.equals("\u03c0")) && (buttonText.equals("x")
					|| buttonText.equals(")") || buttonText.equals("\u03c0")))) {
				implicitMultiply = true;
			}
			// A key that starts a factor (x, '(', π, trig, func or √) after a number, ')', '%', π,
			// ² or x first gets a '*'; "2" then '(' gives "2*(".
			if (((previousChar.equals(")") || validChars.contains(previousChar)
					|| previousChar.equals("%") || previousChar.equals("\u03c0")
					|| previousChar.equals("\u00b2") || previousChar.equals("x")) && (buttonText.equals("x")
					|| buttonText.equals("(") || buttonText.equals("\u03c0") || buttonText.equals("trig") || buttonText.equals("func")
					|| buttonText.equals("\u221A")))) {
				insertText("*");
			}
			// Likewise a digit or '.' after ')', π, ² or x gets a '*' first; "x" then "3" gives
			// "x*3".
			if (((previousChar.equals(")") || previousChar.equals("\u03c0")
					|| previousChar.equals("\u00b2") || previousChar.equals("x")) && (validChars.contains(buttonText)) && !(buttonText.equals("x")))) {
				insertText("*");
			}

			// The x key switches to graph mode; the "GraphAdding" preference decides whether
			// existing graphs are cleared at once, the user is asked, or neither happens.
			if (buttonText.equals("x")) {
				if (CalculatorAct.getStringPref("GraphAdding").equals("Always override")) {
					GraphFragment.clearSeries();
				}

				if (CalculatorAct.getStringPref("GraphAdding").equals("Always ask")) {
					showGraphAddDialog();
				}

				graphMode = true;
			}

			// An operator starts a new number, so a decimal point is allowed again.
			if (operators.contains(buttonText)) {
				decimalEntered = false;
			}

			// A '.' is dropped when the current number already has one; the separator that gets
			// inserted follows the Format setting.
			if (!buttonText.equals(".") || (!decimalEntered)) {
				if ((buttonText.equals(".")) && (!decimalEntered)) {
					if (CalculatorAct.getBooleanPref("Format")) {
						insertText(".");
					} else {
						insertText(",");
					}
					decimalEntered = true;
				} else {


					// AC stores the finished calculation: the input and result go into history
					// while the input is still present, the displayed preview is re-evaluated into
					// result, a graph in progress is saved, and both fields are cleared.
					if (buttonText.equals("AC")) {
						setResultPending(true);
						// An error result is neither saved nor re-evaluated, but the pending flag
						// is still set.
						if (!getResult().equals("Error in expression")) {
							saveToHistory();
							setResult(evaluator.evaluate(
									CalculatorAct.secondaryInputField.getText().toString(), "false"));
						}
						decimalEntered = false;
						if (graphMode)
							GraphFragment.saveSeries();
						CalculatorAct.inputField.setText("");
						CalculatorAct.secondaryInputField.setText("");
						graphMode = false;
						parenDepth = 0;
						previousChar = "y";
					} else {
						if (buttonText.equals("trig")) {
							createFunctionDialog(1).show();
						} else {
							if (buttonText.equals("log")) {
								createFunctionDialog(2).show();
							} else {
								if ((buttonText.equals("+"))
										|| (buttonText.equals("\u2013"))
										|| (buttonText.equals("*"))
										|| (buttonText.equals("/"))
										|| (buttonText.equals("^"))) {
									// After AC, an operator key restarts the input from the last
									// result; result 12 then '+' gives "12+", with the cursor
									// moved to the end.
									if ((isResultPending())
											&& !(getResult().equals("Error in expression"))) {
										CalculatorAct.inputField.setText(getResult());
										setResultPending(false);
										CalculatorAct.inputField.setSelection(CalculatorAct.inputField.length());
									}
									// An operator at the end of the input leaves an incomplete
									// expression, so evaluation is skipped for this key.
									if ((CalculatorAct.inputField.getSelectionStart() == CalculatorAct.inputField
											.length())) {
										skipEvaluation = true;
									}
								} else {

									// Any other key drops the pending result, so the typed input
									// is kept.
									setResultPending(false);

								}
								if (buttonText.equals("("))
									incrementParenDepth();
								if (buttonText.equals(")"))
									decrementParenDepth();

								// Key labels are mapped to inserted text: √ inserts "√(" and opens
								// a level, x² inserts ², and (-) inserts a '-' sign distinct from
								// the en dash used for subtraction. Any other label goes in
								// unchanged.
								if (buttonText.equals("\u03c0")) {
									insertText("\u03c0");
								} else {
									if (validChars.contains(buttonText)) {
										insertText(buttonText);
									} else if (buttonText.equals("\u221A")) {
										insertText("\u221A(");
										incrementParenDepth();
									} else {
										if (buttonText.equals("x\u00b2")) {
											insertText("\u00b2");
										} else {
											if (buttonText.equals("(-)")) {
												insertText("-");
											} else {
												insertText(buttonText);
											}
										}
									}
								}

								// Inserted after the key's own text, completing the implicit
								// product decided above.
								if (implicitMultiply) {
									insertText("*");
								}


								if (!skipEvaluation) {
									evaluate(CalculatorAct.inputField.getText().toString());
								}
								// Both flags are reset after every fully handled key, so they
								// affect only this press.
								skipEvaluation = false;
								implicitMultiply = false;
							}
						}
					}
				}
			}
		}
    }
}
