/*
 * Helpers shared by the converter screens: category-to-preference-key mapping, scaled, fuel and
 * temperature conversions, display formatting, input editing and exchange rates.
 * downloadExchangeRates writes an XML feed to a fixed file under external storage, and
 * loadExchangeRates later parses that same file into UnitDefinition entries. Loading therefore
 * yields nothing until a download has succeeded at least once. Failures in both are printed and
 * reported through the return value, not thrown.
 */
package net.bradelor.unitconverter;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Util class for Unit Converter
 * 
 */
public class ConverterUtils {
	
	private static final String TAG = ConverterUtils.class.getSimpleName();
	
	/** The index among all units of the shown unit at this position, counting only shown units. */
	static int toFullUnitIndex(boolean[] shown, int index) {
		// The count goes down only on shown entries, because && skips the decrement for hidden
		// ones. Example: shown {true,false,true,true} with index 1: j=0 takes remaining from 1 to
		// 0, j=1 is skipped, and j=2 matches and returns 2.
		int remaining = index;
		for (int j = 0; j < shown.length; j++) {
			if (shown[j] && remaining-- == 0) {
				return j;
			}
		}
		// An index past the last shown unit falls through and is returned unchanged.
		return index;
	}

	/**
	 * Maps a category code to the preference key that stores its favorite; any code not listed
	 * returns null.
	 */
	public static String getPreferenceKey(int category){
		String preferenceKey = null;
		
		switch(category){
		case 301:
			preferenceKey = "pref_converter_favorite_ex_rate";
			break;
		case 101:
			preferenceKey = "pref_converter_favorite_length";
			break;
		case 102:
			preferenceKey = "pref_converter_favorite_area";
			break;
		case 103:
			preferenceKey = "pref_converter_favorite_volume";
			break;
		case 104:
			preferenceKey = "pref_converter_favorite_mass";
			break;
		case 105:
			preferenceKey = "pref_converter_favorite_temperature";
			break;
		case 106:
			preferenceKey = "pref_converter_favorite_angle";
			break;
		case 107:
			preferenceKey = "pref_converter_favorite_speed";
			break;
		case 108:
			preferenceKey = "pref_converter_favorite_number";
			break;
		case 110:
			preferenceKey = "pref_converter_favorite_data";
			break;
		case 114:
			preferenceKey = "pref_converter_favorite_energy";
			break;
		case 112:			
			preferenceKey = "pref_converter_favorite_force";
			break;
		case 111:
			preferenceKey = "pref_converter_favorite_pressure";
			break;
		case 109:
			preferenceKey = "pref_converter_favorite_fraction";
			break;			
		case 115:
			preferenceKey = "pref_converter_favorite_fuel";
			break;
		case 113:
			preferenceKey = "pref_converter_favorite_e_current";
			break;
		}
		return preferenceKey;
	}
	
	/**
	 * Returns the parsed input times beforeValue divided by afterValue, e.g. "2" with 3 and 4
	 * gives 1.5. A non-numeric string throws NumberFormatException.
	 */
	public double scaleValue(String inputedValue, double beforeValue, double afterValue){
		Double inputedNum = Double.valueOf(inputedValue);		
		inputedNum = inputedNum * beforeValue / afterValue;
		
		return inputedNum;
	}
	
	/**
	 * Indices follow the case labels: 0 km/L, 1 MPG(US), 2 L/100km. Same-unit pairs return the
	 * input, km/L and MPG(US) scale by a constant factor, and pairs involving L/100km take a
	 * reciprocal. An index outside 0 to 2 leaves the result at 0.0.
	 */
	public double calcFuelResult(String inputedValue, int baseIndex, int resultIndex){		
		Log.d(TAG, "in calFuelResult()");
		Double inputedNum = Double.valueOf(Double.parseDouble(inputedValue));
		Double result = Double.valueOf(0.0);
		
		switch(baseIndex){
		case 0:	// KM/L
			switch(resultIndex){
			case 0: // KM/L
				result = inputedNum;
				break;	
			case 1: // MPG(US)
				// Example: 10 km/L gives 10 / 0.4251436773, about 23.52 MPG.
				result = scaleValue(inputedValue, 1.0, 0.4251436773);
				break;	
			case 2: // L/100KM
				// A zero input returns 0 instead of dividing; 10 km/L gives 100 / 10 = 10 L/100km.
				if (inputedNum == 0.0) {
					result = Double.valueOf(0);
				} else {
					result = Double.valueOf(100) / inputedNum;
				}
				break;	
			}			
			break;
		case 1:	// MPG(US)
			switch(resultIndex){
			case 0:	// KM/L
				result = scaleValue(inputedValue, 0.4251436773, 1.0);
				break;	
			case 1: // MPG(US)
				result = inputedNum;
				break;	
			case 2: // L/100KM
				if (inputedNum == 0.0) {
					result = Double.valueOf(0);
				} else {
				result = Double.valueOf(235.21460000317873) / inputedNum;
				}
				break;	
			}
			break;
			
		case 2:	// L/100KM
			switch(resultIndex){
			case 0:	// KM/L
				if (inputedNum == 0.0) {
					result = Double.valueOf(0);
				} else {
				result = Double.valueOf(100) / inputedNum;
				}
				break;	
			case 1: // MPG(US)
				if (inputedNum == 0.0) {
					result = Double.valueOf(0);
				} else {
				result = Double.valueOf(235.21460000317873) / inputedNum;
				}
				break;	
			case 2: // L/100KM
				result = inputedNum;
				break;	
			}			
			break;
		}
		return result;
	}
		
	/**
	 * Chooses the number of fraction digits from the size of the integer part. Very small or very
	 * large magnitudes switch to scientific notation.
	 */
	public String formatNumber(String displayNumber, int category){

		Double inputedNum = Double.parseDouble(displayNumber);
		DecimalFormatSymbols symbol = new DecimalFormatSymbols();
		DecimalFormat decimalFormat = new DecimalFormat();
		int numberOfDigits = 0; // number of digits except for floating point 
				
		symbol.setGroupingSeparator(',');
		symbol.setMinusSign('-');
		decimalFormat.setDecimalFormatSymbols(symbol);
		
		Double tempNum = Math.abs(inputedNum);

		// Counts how often the magnitude divided by 10 stays above 1. For 12345 the steps are
		// 1234.5, 123.45, 12.345 and 1.2345, giving 4.
		while((tempNum / 10) > 1){
			numberOfDigits++;
			tempNum /= 10;
		}
		
		if(category != 301){
				// Magnitudes between 1e-10 and 1e11 get 10 - numberOfDigits fraction digits, so
				// 12345.678901234 keeps six of them, 678901. Zero misses this range and takes the
				// next branch, where its count of 0 allows ten fraction digits.
				if((inputedNum < 1e11 && inputedNum > 1e-10) || (inputedNum < -1e-10 && inputedNum > -1e11)){
					decimalFormat = new DecimalFormat();
					decimalFormat.setMaximumFractionDigits(10 - numberOfDigits);
				} else if (inputedNum == 0.0){
					decimalFormat = new DecimalFormat();
					decimalFormat.setMaximumFractionDigits(10 - numberOfDigits);
				} else {
					// Anything else, e.g. 1.5e12, prints as mantissa and exponent with up to 8
					// fraction digits: 1.5E12.
					decimalFormat = new DecimalFormat("0.########E0");
				}
		
		} else {

				// Category 301 uses narrower bounds, 1e-9 to 1e10, and keeps two fraction digits
				// while numberOfDigits is below 7; above that the limit becomes 9 -
				// numberOfDigits.
				if((inputedNum < 1e10 && inputedNum > 1e-9) || (inputedNum < -1e-9 && inputedNum > -1e10)){
					decimalFormat = new DecimalFormat();
					if(numberOfDigits < 7){
						decimalFormat.setMaximumFractionDigits(2);
					} else {
						decimalFormat.setMaximumFractionDigits(9 - numberOfDigits);
					}
				} else if (inputedNum == 0.0){
					decimalFormat = new DecimalFormat();
					if(numberOfDigits < 7){
						decimalFormat.setMaximumFractionDigits(2);
					} else {
						decimalFormat.setMaximumFractionDigits(9 - numberOfDigits);
					}			
				} else {
					decimalFormat = new DecimalFormat("0.######E0");
				}
		}

		return decimalFormat.format(inputedNum);
	}
	
	
	/**
	 * Builds the input after a key press. A plain "0" is replaced by the key ("0" then "7" gives
	 * "7"), and "-0" keeps its sign, becoming "-0." for a point or "-7" for a digit. Any other
	 * text gets the key appended.
	 */
	public String appendInput(String inputText, String inputKey){
		
		String result = inputKey;
		
		if(!inputText.equals("0")){

			if (!inputText.equals("-0")){
				result = inputText.concat(inputKey);
		} else if (inputKey.equals(".")) {
				result = "-0.";
			} else {
				result = "-" + inputKey;
			}
		}
		
		Log.i(TAG, "inputText = " + result);	

		return result;
	}

	/**
	 * Returns an empty list when the directory is missing or when the file cannot be read or
	 * parsed.
	 */
	public ArrayList loadExchangeRates() {		

			ArrayList favoriteUnits = new ArrayList();
			Element rootElement;
			
			NodeList items;
			File samFile;
			
			try {
				String sdRootPath = Environment.getExternalStorageDirectory().getPath();
				File sdPath = new File (sdRootPath + "/Kelsim/UnitConverter");
				samFile = new File (sdPath + "/" + "exchange_rate.xml");

					// load exchange rates only if the directory exists
					if (sdPath.exists()) {
					 	final DocumentBuilderFactory dbf =
					                 DocumentBuilderFactory.newInstance();
					 	// reject DOCTYPE declarations so that no external entities are resolved
					 	try {
					 		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					 	} catch (ParserConfigurationException e) {
					 		// A parser that lacks this feature only logs, and parsing goes on.
					 		Log.d(TAG, "disallow-doctype-decl not supported");
					 	}
					             final DocumentBuilder db = dbf.newDocumentBuilder();
					             final Document doc =
					                    db.parse(samFile);
					             rootElement = doc.getDocumentElement();

								// For each item, the title is split on "/" and its second part
								// supplies symbol and name. The description is split on " = " and
								// then on a space, and the first token after the equals sign is
								// the rate.
								items = rootElement.getElementsByTagName("item");
								if (items != null && items.getLength() > 0) {
								for (int j = 0; j < items.getLength(); j++) {
									UnitDefinition unit = new UnitDefinition();										
									Element item = (Element) items.item(j);
									Element title = (Element) item.getElementsByTagName("title").item(0);
									Element description = (Element) item.getElementsByTagName("description").item(0);
									String[] original;
									original = title.getFirstChild().getNodeValue().split("/");
									String[] rate;
									
									rate = description.getFirstChild().getNodeValue().split(" = ");
									rate = rate[1].split(" ");
								
									// Example: a second part "Euro(EUR)" of length 9 gives symbol
									// "Euro", all but the last five characters, and name "EUR",
									// the three characters before the last one.
									unit.symbol = original[1].substring(0, original[1].length() - 5);
									unit.name = original[1].substring(original[1].length() - 4, original[1].length() - 1);										
									// The stored ratio is the reciprocal of the quoted rate, so a
									// rate of 0.5 gives 2.0.
									unit.ratio = 1.0 / Double.parseDouble(rate[0]);
									favoriteUnits.add(unit);
								}
								}
							}
			} 
			catch (MalformedURLException e) { 
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace(); 
			}
			catch (ParserConfigurationException e) {
				e.printStackTrace(); 
			}
			catch (SAXException e) {
				e.printStackTrace(); 
			}
			finally{
				Log.d(TAG, "finally");
			}
			return favoriteUnits;
		}
	/** ratesServer, when not null, is the address of the server to fetch rss.xml from instead. */
	public boolean downloadExchangeRates(String currentLangCode, String ratesServer) {
		// Becomes true only after the whole response body has been copied into the rates file and
		// both streams are closed; any exception leaves it false.
		boolean isSuccess = false;		
			String saveUrl;
			URL url;
			URLConnection connection;
			FileOutputStream out;
			int responseCode;
			int contentLength;
			InputStream is;
			byte[] b;
			int read;
			long numTotalReadBytes = 0;
			try {			
				// For the listed language codes the host name is built from the code, with Korean
				// mapped to "kr" and Japanese to "jp". Every other language uses the default host.
				if (currentLangCode.equals(Locale.KOREAN.toString()) 
						|| currentLangCode.equals(Locale.FRENCH.toString())
						|| currentLangCode.equals(Locale.JAPANESE.toString())
						|| currentLangCode.equals(Locale.ITALIAN.toString())
						|| currentLangCode.equals(Locale.GERMAN.toString())
						|| currentLangCode.equals("es")
						|| currentLangCode.equals("ru")
						|| currentLangCode.equals("pt")) {
					if (currentLangCode.equals(Locale.KOREAN.toString())) {
						currentLangCode = "kr";
					}
					if (currentLangCode.equals(Locale.JAPANESE.toString())) {
						currentLangCode = "jp";
					}
					saveUrl = "http://usd." + currentLangCode + ".fxexchangerate.com/rss.xml";
				} else {
					saveUrl = "http://usd.fxexchangerate.com/rss.xml";
				}
				if (ratesServer != null) {
					saveUrl = ratesServer + "/rss.xml";
				}
				url = new URL(saveUrl);
							
			    try {				    	
			    	connection = (URLConnection)url.openConnection();				    	
			    	Log.d(TAG, "connection = " + connection);
			    	try {
				   		// The cast assumes an HTTP URL, and a ClassCastException is caught below
				   		// and returns false. The response code is only logged and does not stop
				   		// the copy.
				   		responseCode = ((HttpURLConnection)connection).getResponseCode();
				   	    Log.d(TAG, "responseCode = " + responseCode);	
					   	
				   		contentLength = connection.getContentLength();
					   	is = url.openStream();
					   	String sdRootPath = Environment.getExternalStorageDirectory().getPath();
					   	File sdPath = new File (sdRootPath + "/Kelsim/UnitConverter");
			    		File samFile = new File (sdPath + "/" + "exchange_rate.xml");
			    		
			    		// create directory if path does not exist.
			    		
			    		if (!sdPath.exists()) {
			    			Log.d(TAG, "not exists");
			    			// mkdirs also creates any missing parent directories. Its result is
			    			// only logged, so a failure surfaces when the FileOutputStream is
			    			// opened.
			    			boolean success = sdPath.mkdirs();
			    			Log.d(TAG, "success = " + success);
			    		}
			    		out = new FileOutputStream(samFile);			    		
			    		b = new byte[1024];
			    		int noti = 0;
			    		while (true) {
			    			read = is.read(b);
			    			if (read == -1) {
			    				break;
			    			}
			    			numTotalReadBytes += read;
			    			int progress = (int)numTotalReadBytes*100/contentLength;
			    			if (progress%10 == 0) {
			    				if (progress != noti) {
			    					noti = progress;
			    				}
			    			}
			    		   out.write(b, 0, read);
			    	    }
			    		is.close();
			    		out.close();
			    		isSuccess = true; 			    		
			    	}
			    	catch (Exception e) {
			    		e.printStackTrace();
			    	}
			    	}
			    	catch (IOException e) {
			    		e.printStackTrace();
			    	}  
			    }
			    catch (MalformedURLException e) {
			    	e.printStackTrace();
			    }
			    catch (IOException e) {
			    	e.printStackTrace();
			    }			
			finally{
				Log.d(TAG, "finally");
			}
		return isSuccess;
	}
/**
 * Indices follow the case labels: 0 Celsius, 1 Fahrenheit, 2 Kelvin. Example: 100 °C to Fahrenheit
 * is 100 * 9 / 5 + 32 = 212, and 212 °F to Kelvin is 180 * 5 / 9 + 273.15 = 373.15. Other indices
 * return 0.0.
 */
public double convertTemperature(String inputedValue, int baseIndex, int resultIndex){
	Double inputedNum = Double.parseDouble(inputedValue);
	Double result = Double.valueOf(0.0);
	
	switch (baseIndex){
	case 0: // Celcius
		switch(resultIndex){
		case 0: // Celcius
			result = inputedNum;
			break;
		case 1: // Fahrenheit
			result = (inputedNum * 9 / 5) + 32;
			break;
		case 2: // Kelvin
			result = inputedNum + 273.15;
			break;
		}
		break;
	case 1: // Fahrenheit	
		switch(resultIndex){
		case 0: // Celcius
			result = (inputedNum - 32) * 5 / 9;
			break;
		case 1: // Fahrenheit
			result = inputedNum;
			break;
		case 2: // Kelvin
			result = (inputedNum - 32) * 5 / 9 + 273.15;
			break;
		}
		break;
	case 2: //Kelvin
		switch(resultIndex){
		case 0: // Celcius
			result = inputedNum - 273.15;
			break;
		case 1: // Fahrenheit
			result = (inputedNum - 273.15) * 9 / 5 + 32;
			break;
		case 2: // Kelvin
			result = inputedNum;
			break;
		}
		break;
	}

	return result;
	
}
}
