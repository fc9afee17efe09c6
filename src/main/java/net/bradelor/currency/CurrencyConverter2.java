/*
 * Converts amounts between currencies using rate and currency-name data held as JSON in the
 * private preferences file "acc", with the two built-in JSON strings as the fallback when nothing
 * is stored. save parses both JSON sources into two maps: Currency objects keyed by ISO code, and
 * ExchangeRate objects keyed by pair name. Most accessors and convertAmount read these maps, so
 * save has to run before them, either directly or through refresh. convertAmount asks findRate for
 * a pair, which takes a stored pair, inverts a USD pair, or crosses two pairs through USD, and
 * caches what it derives. The codes and amounts of the last conversion stay in fields until load
 * writes them to the preferences, where getBidRate, getAskRate and the currency getters read them
 * back.
 */
package net.bradelor.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no synchronization. refresh starts a RatesUpdater thread, but the two maps are replaced only
 * by save, on the caller's thread.
 */
public class CurrencyConverter2 implements CurrencyConverter {

	/**
	 * Kept so that refresh can hand it to each RatesUpdater it creates.
	 */
	private Context context;
	/**
	 * Stays null with the one-argument constructor, and refresh passes it to RatesUpdater as it
	 * is, null included.
	 */
	private ConverterModel listener = null;

	/**
	 * Maps a pair name to its ExchangeRate. save fills it from the stored rates, and findRate adds
	 * each inverted or crossed rate it derives. It is null until save first runs.
	 */
	private HashMap rates;
	/**
	 * Maps an ISO code to its Currency. It is filled only by save and is null until save first
	 * runs.
	 */
	private HashMap currencies;

	/**
	 * Used when the preferences hold no "currencies" string. The outer object's "currencies"
	 * object maps each ISO code to a display name, and parseCurrencies returns only that inner
	 * object.
	 */
	private String defaultCurrencyJson = "{\"expires\":\"2010-03-18T00:00:00\",\"currencies\":{\"BZD\":\"Belize Dollar\",\"YER\":\"Yemen Rial\",\"NLG\":\"Dutch Guilder\",\"SLL\":\"Sierra Leone Leone\",\"FRF\":\"French Franc\",\"NGN\":\"Nigerian Naira\",\"CRC\":\"Costa Rican Colon\",\"VEF\":\"Venezuelan Bolivar Fuerte\",\"LAK\":\"Lao Kip\",\"CLP\":\"Chilean Peso\",\"DZD\":\"Algerian Dinar\",\"CUC\":\"Cuban Convertible Peso\",\"SZL\":\"Swaziland Lilangeni\",\"MOP\":\"Macau Pataca\",\"BYR\":\"Belarusian Ruble\",\"MUR\":\"Mauritius Rupee\",\"WST\":\"Samoan Tala\",\"LRD\":\"Liberian Dollar\",\"MMK\":\"Myanmar Kyat\",\"KGS\":\"Kyrgyzstanian Som\",\"PYG\":\"Paraguay Guarani\",\"IDR\":\"Indonesian Rupiah\",\"GTQ\":\"Guatemalan Quetzal\",\"CAD\":\"Canadian Dollar\",\"AWG\":\"Aruban Florin\",\"TTD\":\"Trinidad/Tobago Dollar\",\"PKR\":\"Pakistan Rupee\",\"UZS\":\"Uzbekistan Som\",\"XCD\":\"East Carribean Dollar\",\"VUV\":\"Vanuatu Vatu\",\"XOF\":\"CFA Franc BCEAO\",\"ROL\":\"Romanian Old Leu\",\"KMF\":\"Comoros Franc\",\"AZN\":\"Azerbaijan New Manat\",\"XPD\":\"Palladium (oz.)\",\"SIT\":\"Slovenian Tolar\",\"VEB\":\"Venezuelan Bolivar\",\"MNT\":\"Mongolian Tugrik\",\"ANG\":\"NL Antillian Guilder\",\"LBP\":\"Lebanese Pound\",\"KES\":\"Kenyan Shilling\",\"GBP\":\"Great British Pound\",\"BTN\":\"Bhutan Ngultrum\",\"CDF\":\"Congolese Franc\",\"SEK\":\"Swedish Krona\",\"AFN\":\"Afghan Afghani\",\"KZT\":\"Kazakhstan Tenge\",\"ZMK\":\"Zambian Kwacha\",\"SKK\":\"Slovak Koruna\",\"DKK\":\"Danish Krone\",\"AFA\":\"Afghanistan Old Afghani\",\"CYP\":\"Cypriot Pound\",\"TMM\":\"Turkmenistan Old Manat\",\"AMD\":\"Armenian Dram\",\"SCR\":\"Seychelles Rupee\",\"FJD\":\"Fiji Dollar\",\"SRG\":\"Suriname Old Guilder\",\"SHP\":\"St. Helena Pound\",\"ALL\":\"Albanian Lek\",\"TOP\":\"Tongan Pa'anga\",\"UGX\":\"Uganda Shilling\",\"OMR\":\"Omani Rial\",\"DJF\":\"Djibouti Franc\",\"BND\":\"Brunei Dollar\",\"TND\":\"Tunisian Dinar\",\"PTE\":\"Portuguese Escudo\",\"IEP\":\"Irish Punt\",\"SBD\":\"Solomon Islands Dollar\",\"GHS\":\"Ghanaian New Cedi\",\"GNF\":\"Guinea Franc\",\"SDP\":\"Sudanese Old Pound\",\"BOB\":\"Bolivian Boliviano\",\"CVE\":\"Cape Verde Escudo\",\"ARS\":\"Argentine Peso\",\"GMD\":\"Gambian Dalasi\",\"ZWD\":\"Zimbabwe Dollar\",\"MWK\":\"Malawi Kwacha\",\"BDT\":\"Bangladeshi Taka\",\"GRD\":\"Greek Drachma\",\"KWD\":\"Kuwaiti Dinar\",\"EUR\":\"Euro\",\"TRL\":\"Turkish Old Lira\",\"CHF\":\"Swiss Franc\",\"XAG\":\"Silver (oz.)\",\"SRD\":\"Suriname Dollar\",\"ADP\":\"Andorran Peseta\",\"DOP\":\"Dominican Peso\",\"PEN\":\"Peruvian Nuevo Sol\",\"KPW\":\"North Korean Won\",\"SVC\":\"El Salvador Colon\",\"SGD\":\"Singapore Dollar\",\"TWD\":\"Taiwan Dollar\",\"USD\":\"US Dollar\",\"BGN\":\"Bulgarian Lev\",\"MAD\":\"Moroccan Dirham\",\"SAR\":\"Saudi Riyal\",\"AUD\":\"Australian Dollar\",\"KYD\":\"Cayman Islands Dollar\",\"GHC\":\"Ghanian Old Cedi\",\"KRW\":\"Korean Won\",\"TRY\":\"Turkish Lira\",\"GIP\":\"Gibraltar Pound\",\"AZM\":\"Azerbaijan Old Manat\",\"XAU\":\"Gold (oz.)\",\"NAD\":\"Namibia Dollar\",\"CZK\":\"Czech Koruna\",\"JMD\":\"Jamaican Dollar\",\"BSD\":\"Bahamian Dollar\",\"UYU\":\"Uruguayan Peso\",\"MXN\":\"Mexican Peso\",\"YUN\":\"Yugoslavian Old Dinar\",\"BWP\":\"Botswana Pula\",\"GYD\":\"Guyanan Dollar\",\"LYD\":\"Libyan Dinar\",\"THB\":\"Thai Baht\",\"EGP\":\"Egyptian Pound\",\"SDG\":\"Sudanese Pound\",\"MKD\":\"Macedonian Denar\",\"AED\":\"Utd. Arab Emir. Dirham\",\"JOD\":\"Jordanian Dinar\",\"JPY\":\"Japanese Yen\",\"ZAR\":\"South African Rand\",\"HRK\":\"Croatian Kuna\",\"RWF\":\"Rwandan Franc\",\"AOA\":\"Angolan Kwanza\",\"CUP\":\"Cuban Peso\",\"PGK\":\"Papua New Guinea Kina\",\"BBD\":\"Barbados Dollar\",\"RON\":\"Romanian New Leu\",\"LKR\":\"Sri Lanka Rupee\",\"BEF\":\"Belgian Franc\",\"PLN\":\"Polish Zloty\",\"TJS\":\"Tajikistan Somoni\",\"IQD\":\"Iraqi Dinar\",\"MDL\":\"Moldovan Leu\",\"MYR\":\"Malaysian Ringgit\",\"FIM\":\"Finnish Markka\",\"SDD\":\"Sudanese Old Dinar\",\"CNY\":\"Chinese Yuan Renminbi\",\"LVL\":\"Latvian Lats\",\"ITL\":\"Italian Lira\",\"INR\":\"Indian Rupee\",\"FKP\":\"Falkland Islands Pound\",\"NIO\":\"Nicaraguan Cordoba Oro\",\"PHP\":\"Philippine Peso\",\"HNL\":\"Honduran Lempira\",\"HKD\":\"Hong Kong Dollar\",\"NZD\":\"New Zealand Dollar\",\"BRL\":\"Brazilian Real\",\"MTL\":\"Maltese Lira\",\"ATS\":\"Austrian Schilling\",\"RSD\":\"Serbian Dinar\",\"SOS\":\"Somali Shilling\",\"EEK\":\"Estonian Kroon\",\"MZN\":\"Mozambique New Metical\",\"NOK\":\"Norwegian Kroner\",\"GEL\":\"Georgian Lari\",\"ISK\":\"Iceland Krona\",\"ILS\":\"Israeli New Shekel\",\"LSL\":\"Lesotho Loti\",\"ESP\":\"Spanish Peseta\",\"HUF\":\"Hungarian Forint\",\"UAH\":\"Ukraine Hryvnia\",\"LUF\":\"Luxembourg Franc\",\"ADF\":\"Andorran Franc\",\"RUB\":\"Russian Rouble\",\"BMD\":\"Bermudian Dollar\",\"IRR\":\"Iranian Rial\",\"MGA\":\"Malagasy Ariary\",\"BGL\":\"Bulgarian Old Lev\",\"QAR\":\"Qatari Rial\",\"MVR\":\"Maldive Rufiyaa\",\"VND\":\"Vietnamese Dong\",\"MRO\":\"Mauritanian Ouguiya\",\"ECS\":\"Ecuador Sucre\",\"MZM\":\"Mozambique Old Metical\",\"NPR\":\"Nepalese Rupee\",\"COP\":\"Colombian Peso\",\"TZS\":\"Tanzanian Shilling\",\"BIF\":\"Burundi Franc\",\"MGF\":\"Malagasy Old Franc\",\"AON\":\"Angolan Old Kwanza\",\"XPT\":\"Platinum (oz.)\",\"SYP\":\"Syrian Pound\",\"KHR\":\"Cambodian Riel\",\"DEM\":\"German Mark\",\"BHD\":\"Bahraini Dinar\",\"HTG\":\"Haitian Gourde\",\"XEU\":\"ECU\",\"XAF\":\"CFA Franc BEAC\",\"STD\":\"Sao Tome/Principe Dobra\",\"PAB\":\"Panamanian Balboa\",\"BAM\":\"Bosnian Mark\",\"LTL\":\"Lithuanian Litas\",\"TMT\":\"Turkmenistan New Manat\",\"ETB\":\"Ethiopian Birr\",\"XPF\":\"CFP Franc\"}}";
	/**
	 * Used when the preferences hold no "rates" string. The inner "currencies" object maps each
	 * ISO code to an object whose "a" and "b" values are quoted number strings, and save reads
	 * them for the entry with the same code as each currency.
	 */
	private String defaultRateJson = "{\"expires\":\"2010-03-18T01:00:00\",\"currencies\":{\"BZD\":{\"a\":\"1.9962\",\"b\":\"1.9233\"},\"YER\":{\"a\":\"208.021\",\"b\":\"203.021\"},\"NLG\":{\"a\":\"1.6060\",\"b\":\"1.6056\"},\"SLL\":{\"a\":\"3900.00\",\"b\":\"3800.00\"},\"FRF\":{\"a\":\"4.7803\",\"b\":\"4.7794\"},\"NGN\":{\"a\":\"152.180\",\"b\":\"147.810\"},\"CRC\":{\"a\":\"542.850\",\"b\":\"522.440\"},\"VEF\":{\"a\":\"4.2975\",\"b\":\"4.2893\"},\"LAK\":{\"a\":\"8653.30\",\"b\":\"8288.80\"},\"CLP\":{\"a\":\"527.425\",\"b\":\"507.021\"},\"DZD\":{\"a\":\"74.1418\",\"b\":\"71.2300\"},\"CUC\":{\"a\":\"0.9259\",\"b\":\"0.9259\"},\"SZL\":{\"a\":\"7.5417\",\"b\":\"7.2501\"},\"MOP\":{\"a\":\"8.1360\",\"b\":\"7.8443\"},\"BYR\":{\"a\":\"2968.00\",\"b\":\"2968.00\"},\"MUR\":{\"a\":\"31.6897\",\"b\":\"29.4831\"},\"WST\":{\"a\":\"2.5628\",\"b\":\"2.4558\"},\"LRD\":{\"a\":\"72.7500\",\"b\":\"70.2500\"},\"MMK\":{\"a\":\"6.5582\",\"b\":\"6.3104\"},\"KGS\":{\"a\":\"44.9100\",\"b\":\"44.8600\"},\"PYG\":{\"a\":\"4809.20\",\"b\":\"4619.70\"},\"IDR\":{\"a\":\"9191.18\",\"b\":\"9174.31\"},\"GTQ\":{\"a\":\"8.1481\",\"b\":\"7.8565\"},\"CAD\":{\"a\":\"1.0167\",\"b\":\"1.0163\"},\"AWG\":{\"a\":\"1.7998\",\"b\":\"1.7798\"},\"TTD\":{\"a\":\"6.4387\",\"b\":\"6.2200\"},\"PKR\":{\"a\":\"84.6712\",\"b\":\"84.1503\"},\"UZS\":{\"a\":\"1546.99\",\"b\":\"1546.99\"},\"XCD\":{\"a\":\"2.6300\",\"b\":\"2.6000\"},\"VUV\":{\"a\":\"101.800\",\"b\":\"95.5100\"},\"XOF\":{\"a\":\"487.720\",\"b\":\"468.760\"},\"ROL\":{\"a\":\"29893.6\",\"b\":\"29693.6\"},\"KMF\":{\"a\":\"358.681\",\"b\":\"357.573\"},\"AZN\":{\"a\":\"0.8038\",\"b\":\"0.8028\"},\"XPD\":{\"a\":\"0.002146\",\"b\":\"0.002092\"},\"SIT\":{\"a\":\"174.638\",\"b\":\"174.604\"},\"VEB\":{\"a\":\"4297.45\",\"b\":\"4289.27\"},\"MNT\":{\"a\":\"1420.00\",\"b\":\"1415.00\"},\"ANG\":{\"a\":\"1.8200\",\"b\":\"1.7800\"},\"LBP\":{\"a\":\"1508.82\",\"b\":\"1496.64\"},\"KES\":{\"a\":\"80.6031\",\"b\":\"73.3182\"},\"GBP\":{\"a\":\"0.6606\",\"b\":\"0.6604\"},\"BTN\":{\"a\":\"45.5107\",\"b\":\"45.4843\"},\"CDF\":{\"a\":\"926.246\",\"b\":\"898.791\"},\"SEK\":{\"a\":\"7.0942\",\"b\":\"7.0854\"},\"AFN\":{\"a\":\"48.8300\",\"b\":\"48.6300\"},\"KZT\":{\"a\":\"149.250\",\"b\":\"144.870\"},\"ZMK\":{\"a\":\"4787.20\",\"b\":\"4641.40\"},\"SKK\":{\"a\":\"21.9543\",\"b\":\"21.9501\"},\"DKK\":{\"a\":\"5.4230\",\"b\":\"5.4211\"},\"AFA\":{\"a\":\"48.8300\",\"b\":\"48.6300\"},\"CYP\":{\"a\":\"0.4265\",\"b\":\"0.4264\"},\"TMM\":{\"a\":\"5200.10\",\"b\":\"5200.00\"},\"AMD\":{\"a\":\"395.910\",\"b\":\"395.910\"},\"SCR\":{\"a\":\"12.9332\",\"b\":\"10.3840\"},\"FJD\":{\"a\":\"1.9364\",\"b\":\"1.9179\"},\"SRG\":{\"a\":\"2720.00\",\"b\":\"2710.00\"},\"SHP\":{\"a\":\"0.5737\",\"b\":\"0.5736\"},\"ALL\":{\"a\":\"103.670\",\"b\":\"100.020\"},\"TOP\":{\"a\":\"1.9293\",\"b\":\"1.9243\"},\"UGX\":{\"a\":\"2103.00\",\"b\":\"2098.00\"},\"OMR\":{\"a\":\"0.3864\",\"b\":\"0.3835\"},\"DJF\":{\"a\":\"178.270\",\"b\":\"171.700\"},\"BND\":{\"a\":\"1.4142\",\"b\":\"1.3777\"},\"TND\":{\"a\":\"1.3951\",\"b\":\"1.3651\"},\"PTE\":{\"a\":\"146.101\",\"b\":\"146.073\"},\"IEP\":{\"a\":\"0.5739\",\"b\":\"0.5738\"},\"SBD\":{\"a\":\"8.3056\",\"b\":\"7.2939\"},\"GHS\":{\"a\":\"1.4376\",\"b\":\"1.4012\"},\"GNF\":{\"a\":\"5077.12\",\"b\":\"4972.49\"},\"SDP\":{\"a\":\"2272.30\",\"b\":\"2261.00\"},\"BOB\":{\"a\":\"7.1648\",\"b\":\"6.8731\"},\"CVE\":{\"a\":\"82.7500\",\"b\":\"79.8340\"},\"ARS\":{\"a\":\"3.8624\",\"b\":\"3.8558\"},\"GMD\":{\"a\":\"27.2730\",\"b\":\"26.2230\"},\"ZWD\":{\"a\":\"376.300\",\"b\":\"373.300\"},\"MWK\":{\"a\":\"152.950\",\"b\":\"147.120\"},\"BDT\":{\"a\":\"70.4270\",\"b\":\"67.8030\"},\"GRD\":{\"a\":\"248.322\",\"b\":\"248.274\"},\"KWD\":{\"a\":\"0.2895\",\"b\":\"0.2866\"},\"EUR\":{\"a\":\"0.7287\",\"b\":\"0.7286\"},\"TRL\":{\"a\":\"1527020.\",\"b\":\"1523930.\"},\"CHF\":{\"a\":\"1.0580\",\"b\":\"1.0578\"},\"XAG\":{\"a\":\"0.05731\",\"b\":\"0.05718\"},\"SRD\":{\"a\":\"2.7200\",\"b\":\"2.7100\"},\"ADP\":{\"a\":\"121.254\",\"b\":\"121.231\"},\"DOP\":{\"a\":\"36.6224\",\"b\":\"36.2937\"},\"PEN\":{\"a\":\"2.8480\",\"b\":\"2.8284\"},\"KPW\":{\"a\":\"135.000\",\"b\":\"135.000\"},\"SVC\":{\"a\":\"8.9217\",\"b\":\"8.5718\"},\"SGD\":{\"a\":\"1.3961\",\"b\":\"1.3955\"},\"TWD\":{\"a\":\"31.7558\",\"b\":\"31.7447\"},\"USD\":{\"a\":\"1.0000\",\"b\":\"1.0000\"},\"BGN\":{\"a\":\"1.4254\",\"b\":\"1.4249\"},\"MAD\":{\"a\":\"8.2544\",\"b\":\"8.0979\"},\"SAR\":{\"a\":\"3.7549\",\"b\":\"3.7456\"},\"AUD\":{\"a\":\"1.0924\",\"b\":\"1.0920\"},\"KYD\":{\"a\":\"0.8245\",\"b\":\"0.7953\"},\"GHC\":{\"a\":\"14376.4\",\"b\":\"14012.0\"},\"KRW\":{\"a\":\"1134.56\",\"b\":\"1132.37\"},\"TRY\":{\"a\":\"1.5270\",\"b\":\"1.5239\"},\"GIP\":{\"a\":\"0.6606\",\"b\":\"0.6604\"},\"AZM\":{\"a\":\"4015.50\",\"b\":\"4015.50\"},\"XAU\":{\"a\":\"0.0008876\",\"b\":\"0.0008872\"},\"NAD\":{\"a\":\"7.7498\",\"b\":\"7.0499\"},\"CZK\":{\"a\":\"18.5894\",\"b\":\"18.5498\"},\"JMD\":{\"a\":\"90.5780\",\"b\":\"87.9530\"},\"BSD\":{\"a\":\"1.0030\",\"b\":\"0.9980\"},\"UYU\":{\"a\":\"19.9850\",\"b\":\"19.1100\"},\"MXN\":{\"a\":\"12.5385\",\"b\":\"12.5320\"},\"YUN\":{\"a\":\"73.1548\",\"b\":\"72.3183\"},\"BWP\":{\"a\":\"6.8815\",\"b\":\"6.6482\"},\"GYD\":{\"a\":\"205.910\",\"b\":\"203.490\"},\"LYD\":{\"a\":\"1.2821\",\"b\":\"1.2383\"},\"THB\":{\"a\":\"32.5121\",\"b\":\"32.3618\"},\"EGP\":{\"a\":\"5.5159\",\"b\":\"5.4432\"},\"SDG\":{\"a\":\"2.3561\",\"b\":\"2.2832\"},\"MKD\":{\"a\":\"45.1842\",\"b\":\"44.5266\"},\"AED\":{\"a\":\"3.6735\",\"b\":\"3.6716\"},\"JOD\":{\"a\":\"0.7134\",\"b\":\"0.7034\"},\"JPY\":{\"a\":\"90.4167\",\"b\":\"90.3891\"},\"ZAR\":{\"a\":\"7.3948\",\"b\":\"7.3714\"},\"HRK\":{\"a\":\"5.2948\",\"b\":\"5.2750\"},\"RWF\":{\"a\":\"583.360\",\"b\":\"561.490\"},\"AOA\":{\"a\":\"92.2000\",\"b\":\"90.2000\"},\"CUP\":{\"a\":\"23.1481\",\"b\":\"22.2222\"},\"PGK\":{\"a\":\"2.7035\",\"b\":\"2.5869\"},\"BBD\":{\"a\":\"2.0262\",\"b\":\"1.9533\"},\"RON\":{\"a\":\"2.9894\",\"b\":\"2.9694\"},\"LKR\":{\"a\":\"114.283\",\"b\":\"113.994\"},\"BEF\":{\"a\":\"29.3977\",\"b\":\"29.3921\"},\"PLN\":{\"a\":\"2.8305\",\"b\":\"2.8264\"},\"TJS\":{\"a\":\"4.3671\",\"b\":\"4.3671\"},\"IQD\":{\"a\":\"1188.80\",\"b\":\"1145.00\"},\"MDL\":{\"a\":\"12.6850\",\"b\":\"12.2480\"},\"MYR\":{\"a\":\"3.3193\",\"b\":\"3.3134\"},\"FIM\":{\"a\":\"4.3329\",\"b\":\"4.3321\"},\"SDD\":{\"a\":\"235.610\",\"b\":\"228.320\"},\"CNY\":{\"a\":\"6.8359\",\"b\":\"6.8159\"},\"LVL\":{\"a\":\"0.5173\",\"b\":\"0.5144\"},\"ITL\":{\"a\":\"1411.06\",\"b\":\"1410.79\"},\"INR\":{\"a\":\"45.5107\",\"b\":\"45.4843\"},\"FKP\":{\"a\":\"0.6606\",\"b\":\"0.6604\"},\"NIO\":{\"a\":\"21.4090\",\"b\":\"20.6800\"},\"PHP\":{\"a\":\"45.8137\",\"b\":\"45.5740\"},\"HNL\":{\"a\":\"19.2570\",\"b\":\"18.5280\"},\"HKD\":{\"a\":\"7.7606\",\"b\":\"7.7600\"},\"NZD\":{\"a\":\"1.4166\",\"b\":\"1.4156\"},\"BRL\":{\"a\":\"1.7672\",\"b\":\"1.7629\"},\"MTL\":{\"a\":\"0.3129\",\"b\":\"0.3128\"},\"ATS\":{\"a\":\"10.0278\",\"b\":\"10.0259\"},\"RSD\":{\"a\":\"73.1548\",\"b\":\"72.3183\"},\"SOS\":{\"a\":\"1562.73\",\"b\":\"1468.88\"},\"EEK\":{\"a\":\"11.4093\",\"b\":\"11.3914\"},\"MZN\":{\"a\":\"27.7900\",\"b\":\"27.5900\"},\"NOK\":{\"a\":\"5.8467\",\"b\":\"5.8427\"},\"GEL\":{\"a\":\"1.7248\",\"b\":\"1.7248\"},\"ISK\":{\"a\":\"128.630\",\"b\":\"128.010\"},\"ILS\":{\"a\":\"3.7262\",\"b\":\"3.7221\"},\"LSL\":{\"a\":\"7.5246\",\"b\":\"7.2621\"},\"ESP\":{\"a\":\"121.254\",\"b\":\"121.231\"},\"HUF\":{\"a\":\"192.775\",\"b\":\"192.313\"},\"UAH\":{\"a\":\"8.1235\",\"b\":\"7.9194\"},\"LUF\":{\"a\":\"29.3977\",\"b\":\"29.3921\"},\"ADF\":{\"a\":\"4.7803\",\"b\":\"4.7794\"},\"RUB\":{\"a\":\"29.3660\",\"b\":\"29.3485\"},\"BMD\":{\"a\":\"1.0000\",\"b\":\"1.0000\"},\"IRR\":{\"a\":\"10069.0\",\"b\":\"9704.20\"},\"MGA\":{\"a\":\"2163.60\",\"b\":\"2090.70\"},\"BGL\":{\"a\":\"1.4254\",\"b\":\"1.4249\"},\"QAR\":{\"a\":\"3.6405\",\"b\":\"3.6362\"},\"MVR\":{\"a\":\"12.9806\",\"b\":\"12.6287\"},\"VND\":{\"a\":\"19202.4\",\"b\":\"18814.7\"},\"MRO\":{\"a\":\"271.080\",\"b\":\"260.880\"},\"ECS\":{\"a\":\"25587.0\",\"b\":\"24094.0\"},\"MZM\":{\"a\":\"27790.0\",\"b\":\"27590.0\"},\"NPR\":{\"a\":\"74.0960\",\"b\":\"71.6170\"},\"COP\":{\"a\":\"1916.20\",\"b\":\"1877.03\"},\"TZS\":{\"a\":\"1377.70\",\"b\":\"1333.90\"},\"BIF\":{\"a\":\"1244.70\",\"b\":\"1203.90\"},\"MGF\":{\"a\":\"9150.46\",\"b\":\"9150.00\"},\"AON\":{\"a\":\"92.2000\",\"b\":\"90.2000\"},\"XPT\":{\"a\":\"0.0006129\",\"b\":\"0.0006111\"},\"SYP\":{\"a\":\"46.9160\",\"b\":\"44.8740\"},\"KHR\":{\"a\":\"4265.80\",\"b\":\"4120.00\"},\"DEM\":{\"a\":\"1.4253\",\"b\":\"1.4250\"},\"BHD\":{\"a\":\"0.3787\",\"b\":\"0.3753\"},\"HTG\":{\"a\":\"40.4750\",\"b\":\"39.0170\"},\"XEU\":{\"a\":\"0.7287\",\"b\":\"0.7286\"},\"XAF\":{\"a\":\"487.700\",\"b\":\"468.750\"},\"STD\":{\"a\":\"18253.1\",\"b\":\"17877.9\"},\"PAB\":{\"a\":\"1.0188\",\"b\":\"0.9823\"},\"BAM\":{\"a\":\"1.4253\",\"b\":\"1.4250\"},\"LTL\":{\"a\":\"2.5168\",\"b\":\"2.5154\"},\"TMT\":{\"a\":\"2.8500\",\"b\":\"2.8500\"},\"ETB\":{\"a\":\"13.6060\",\"b\":\"13.2420\"},\"XPF\":{\"a\":\"88.6960\",\"b\":\"85.1970\"}}}";
	/**
	 * Holds the stored JSON, lastUpdate, and the last conversion's codes and amounts once load has
	 * written them.
	 */
	private SharedPreferences prefs;

	/**
	 * These four fields hold the last conversion between two different currencies, in memory only,
	 * until load stores them. The codes come from the rate's Currency objects, not from the
	 * arguments.
	 */
	private String baseCode;
	private String quoteCode;
	private float baseAmount;
	private float quoteAmount;

	/**
	 * Neither constructor builds the maps, so save or refresh must run before converting or
	 * looking anything up.
	 */
	public CurrencyConverter2(Context context, ConverterModel listener) {
		initPreferences(context);
		this.listener = listener;
	}

	public CurrencyConverter2(Context context) {
		initPreferences(context);
	}

	/**
	 * The field is set first because getSharedPreferences is called through this.context.
	 */
	private void initPreferences(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("acc", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the inner "currencies" object. If that entry is not an object it returns the parsed
	 * outer object, and if the string is not valid JSON it returns null. A stored string fully
	 * replaces the default; the two are never merged.
	 */
	private JSONObject parseCurrencies() {
		JSONObject json = null;
		try {
			json = new JSONObject(prefs.getString("currencies",
					defaultCurrencyJson));
			try {
				json = json.getJSONObject("currencies");
			} catch (JSONException e2) {
				// JSONObject.getJSONObject(name); JSONException - if no
				// object mapped to
				// this name, or the mapped value is not a JSONObject.
				Log.v("CURRENCIES", "INVALID");
			}
		} catch (JSONException e) {
			// JSONObject -- New JSONObject from a StringTokener.
			// JSONException -- If there is a syntax error in the source string.
			json = null;
			Log.v("CURRENCIES", "INVALID");
		}

		return json;
	}

	/**
	 * Works the same way as parseCurrencies but reads the "rates" key with defaultRateJson as the
	 * fallback, with the same three outcomes. save treats a null result as having no rates.
	 */
	private JSONObject parseRates() {
		JSONObject json = null;
		try {
			json = new JSONObject(prefs.getString("rates", defaultRateJson));
			try {
				json = json.getJSONObject("currencies");
			} catch (JSONException e2) {
				// JSONObject.getJSONObject(name); JSONException - if no
				// object mapped to
				// this name, or the mapped value is not a JSONObject.
				Log.v("RATES", "INVALID");
			}
		} catch (JSONException e) {
			// JSONObject -- New JSONObject from a StringTokener.
			// JSONException -- If there is a syntax error in the source string.
			json = null;
			Log.v("RATES", "INVALID");
		}

		return json;
	}

	/**
	 * Keys are built as base + "/" + quote exactly as passed, and HashMap lookups are
	 * case-sensitive, while the USD tests below ignore case. For direct rates to be found,
	 * getPairName must produce keys in the same form, such as "USD/EUR".
	 */
	private ExchangeRate findRate(String baseCode, String quoteCode) {
		ExchangeRate rate = (ExchangeRate) rates.get(baseCode + "/" + quoteCode);
		if (rate == null) {
			// Recursion always ends. findRate(x, "USD") and findRate("USD", q) never recurse.
			if (quoteCode.equalsIgnoreCase("USD") == false) {
				// A USD base with a non-USD quote and no direct entry has no leg to cross through,
				// so there is no rate.
				if (baseCode.equalsIgnoreCase("USD")) {
					return null;
				}
				// Each leg is resolved by a call that does not recurse further, and each derived
				// leg is cached by its own call before the cross rate is built.
				ExchangeRate _A = this.findRate(baseCode, "USD");
				ExchangeRate _B = this.findRate("USD", quoteCode);
				if (_A == null || _B == null) {
					return null;
				}
				Currency _A_CCY = (Currency) currencies.get(baseCode);
				Currency _B_CCY = (Currency) currencies.get(quoteCode);
				// cross rate through USD: A/B = A/USD * USD/B
				double bid = _A.getShortRate() * _B.getShortRate();
				// Each side multiplies the matching rates of the two legs. If leg A had short and
				// long rates of 1.3725 and 1.3730 and leg B had 90.3891 and 90.4167, bid would be
				// about 124.06 and offer about 124.14.
				double offer = _A.getLongRate() * _B.getLongRate();
				rate = new ExchangeRate(_A_CCY, _B_CCY, bid, offer);
			} else {
				// No direct base/USD entry exists, so it is derived by inverting a stored USD/base
				// rate. If that is also missing, rate stays null.
				String inversePair = "USD/" + baseCode;
				// Check if the USD/BASE exists. If it does then calculate
				// A/USD
				if (rates.containsKey(inversePair)) {
					ExchangeRate inverseRate = (ExchangeRate) rates
							.get(inversePair);
					rate = inverseRate.invert();
					rate.normalize();
				}
			}

			// Null results are not cached, so a pair that cannot be found is searched for again on
			// every call.
			if (rate != null) {
				// Caching under getPairName() means later calls for the same pair skip the derivation.
				rates.put(rate.getPairName(), rate);
			}
		}
		return rate;
	}

	/**
	 * amount is in the base currency for BASE_TO_QUOTE and in the quote currency for
	 * QUOTE_TO_BASE, and spread is a fraction of the amount. It throws ConversionException when no
	 * rates are loaded or when findRate returns no rate.
	 */
	@Override
	public float convertAmount(String baseCode, String quoteCode,
			ConversionDirection direction, float amount,
			float spread) throws ConversionException {
		float convertedAmount = 0;
		if (rates.size() == 0) {
			throw new ConversionException();
		}
		// The codes are compared without regard to case, so "usd" and "USD" return the amount at
		// once and leave the last-conversion fields unchanged.
		if (baseCode.equalsIgnoreCase(quoteCode) == false) {
			float fromAmount=0, toAmount=0;
			ExchangeRate cc = this.findRate(baseCode, quoteCode);
			if (cc == null) {
				throw new ConversionException();
			}
			// A direction matching neither branch returns 0 and still records the pair, with both
			// amounts set to 0.
			if (direction.equals(ConversionDirection.BASE_TO_QUOTE)) {
				fromAmount = amount;
				// setPosition changes the ExchangeRate object held in rates, so that cached rate
				// keeps SHORT for every later user, including formatters made by createRate.
				cc.setPosition(PositionType.SHORT);
				convertedAmount = (float) cc.convert(CurrencySide.BASE,
						fromAmount);
				// the spread is deducted from the converted amount
				convertedAmount -= convertedAmount * spread;
				// For example, a converted 200 with a spread of 0.01 loses 2, and 198 is returned
				// and recorded as the quote amount.
				toAmount= convertedAmount;
			} else if (direction.equals(ConversionDirection.QUOTE_TO_BASE)) {
				toAmount = amount;
				cc.setPosition(PositionType.SHORT);
				convertedAmount = (float) cc.convert(CurrencySide.QUOTE,
						toAmount);
				// Dividing by 1 - spread reverses the deduction in the other branch. If convert
				// gives 198 with a spread of 0.01, the result is 200. A spread of 1 divides by
				// zero and yields infinity, or NaN for a zero amount.
				convertedAmount /= (1 - spread);
				fromAmount=convertedAmount;
			}
			this.baseCode=cc.getBase().getIso();
			this.quoteCode=cc.getQuote().getIso();
			// Whatever the direction, baseAmount holds the base-currency side and quoteAmount
			// holds the quote side.
			this.baseAmount=fromAmount;
			this.quoteAmount=toAmount;
		} else {
			// same currency on both sides: the amount is returned unchanged
			convertedAmount = amount;
		}
		return convertedAmount;
	}

	@Override
	public Vector getCurrencies() {
		Vector cCurrencies = new Vector();
		Currency[] currencies = getCurrencyArray();
		for (Currency currency : currencies) {
			cCurrencies.add(currency);
		}
		return cCurrencies;
	}

	@Override
	public ConversionFormatter createRate(String baseCurrency,
			String quoteCurrency, float bidRate, float askRate, float spread) {
		// The rate found is wrapped together with the caller's bid, ask and spread, which are
		// passed through unchanged. It returns null when findRate finds no rate.
		ExchangeRate ccy = findRate(baseCurrency, quoteCurrency);
		if (ccy == null) {
			return null;
		}
		// The second lookup hits the entry that the first call found or cached, so it does not
		// derive the rate again.
		Log.v(getClass().getName(), findRate(baseCurrency, quoteCurrency).toString());
		return (new ConversionFormatter(ccy, bidRate, askRate, spread));

	}

	public Currency[] getCurrencyArray() {
		// The zero-length array only supplies the element type. The result is empty when no
		// currencies are loaded.
		return (Currency[]) currencies.values().toArray(new Currency[0]);
	}

	@Override
	public float getBidRate() {
		// Returns the "baseAmount" value written by load, or 1 if load has never written it.
		return prefs.getFloat("baseAmount", 1);
	}

	@Override
	public float getAskRate() {
		// Returns the "quoteAmount" value written by load, or 1 if load has never written it.
		return prefs.getFloat("quoteAmount", 1);
	}

	@Override
	public Currency getBaseCurrency() {
		// Falls back to "USD" when no code has been stored, and returns null when the stored code
		// is not in the map.
		return (Currency) currencies.get(prefs.getString("baseCurrency", "USD"));
	}

	@Override
	public Currency getQuoteCurrency() {
		// Falls back to "EUR" when no code has been stored, and returns null when the stored code
		// is not in the map.
		return (Currency) currencies.get(prefs.getString("quoteCurrency", "EUR"));
	}

	@Override
	public String getCurrencyName(String isoCode) {
		// isoCode must be one that save loaded. For an unknown code, get returns null and the
		// getName call throws NullPointerException.
		return ((Currency) currencies.get(isoCode)).getName();
	}

	@Override
	public long getLastUpdate() {
		// Returns 0 when nothing has been stored. This class never writes lastUpdate itself;
		// refresh only reads it.
		return prefs.getLong("lastUpdate", 0L);
	}

	@Override
	public void refresh() {
		// The updater is created on every call, even when it is not started.
		RatesUpdater updater = new RatesUpdater(context, listener);
		// fetch new rates when the last update is more than 8 hours old
		if (System.currentTimeMillis() > 8 * 3600000
				+ prefs.getLong("lastUpdate", 0)) {
			// With lastUpdate at its default of 0 the test is true, so the first refresh always
			// starts a fetch. After that, a fetch starts only once more than 28,800,000 ms (8
			// hours) have passed since lastUpdate.
			new Thread(updater).start();
		}
		// save does not wait for the thread. It parses whatever is stored at this moment.
		save();
	}

	@Override
	public void save() {
		// Fresh maps replace the old ones, which drops every cached derived rate and every
		// position set by convertAmount.
		rates = new HashMap();
		currencies = new HashMap();

		JSONObject jsonRates = parseRates();
		JSONObject jsonCurrencies = parseCurrencies();
		// Only codes from the currency data are visited, so a rate whose code has no name entry is
		// never loaded.
		Iterator<String> it = jsonCurrencies.keys();
		JSONObject jsonRate;
		while (it.hasNext()) {
			String currencyCode = (String) it.next();
			Currency currency;
			try {
				currency = new Currency(currencyCode, jsonCurrencies
						.getString(currencyCode));
				// The currency is stored before its rate is looked up. A code missing from the
				// rate data, or any code when the rates are null, stays listed but has no loaded
				// rate.
				currencies.put(currencyCode, currency);
				if (jsonRates != null) {
					// getJSONObject throws JSONException when the code has no rate object. The
					// catch below then skips only the rate.
					jsonRate = jsonRates.getJSONObject(currencyCode);
					// getDouble parses the quoted strings. "b" is passed as the second constructor
					// argument and "a" as the third, and the map key comes from getPairName.
					ExchangeRate rate = new ExchangeRate(currency, jsonRate
							.getDouble("b"), jsonRate.getDouble("a"));
					// If two rates share a pair name, the later one overwrites the earlier.
					rates.put(rate.getPairName(), rate);
				}

			} catch (JSONException e1) {
				// a currency without a valid name or rate entry is skipped
			}

		}
	}

	@Override
	public void load() {
		// Stores the fields set by the last convertAmount. Before any conversion the codes are
		// null and both amounts are 0.
		SharedPreferences.Editor e = prefs.edit();
		e.putString("baseCurrency", baseCode);
		e.putString("quoteCurrency", quoteCode);
		e.putFloat("baseAmount", baseAmount);
		e.putFloat("quoteAmount", quoteAmount);
		// Gives quote units per base unit; for example, 198 / 200 = 0.99. When baseAmount is 0,
		// the float division yields NaN for a zero quoteAmount and infinity otherwise.
		e.putFloat("lastConversionFactor", quoteAmount / baseAmount);
		// commit writes all five values together and synchronously on the calling thread.
		e.commit();
	}

}
