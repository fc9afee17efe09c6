/*
 * Binds TranslationEntry items to result rows that show source and target language, text, and
 * share, copy and speech buttons. Each getView inflates a fresh row, wires listeners that capture
 * the row's position or text view, and decides for each side whether to show a speaker or mute
 * icon from a fixed set of language names, the activity's speech flag and the speech manager. Both
 * copy listeners call copyToClipboard. The adapter owns one MediaPlayer whose listeners update the
 * playing flag and the four indicator views, which start as unattached placeholder views.
 */
package net.bradelor.dic;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import net.bradelor.R;

public class ResultAdapter extends BaseAdapter {
  Context context;
  TransAct activity;
  /**
   * Every element is cast to TranslationEntry in getView, so the list must hold only those.
   */
  ArrayList items;
  /**
   * Read by PlaybackPreparedListener; the constructor fills these four with unattached views so
   * they are never null before playback starts.
   */
  View fromLoading;
  View fromPlaying;
  View toLoading;
  View toPlaying;
  LayoutInflater inflater;
  /**
   * Overwritten by every getView call, so these refer to the views of the most recently built row.
   */
  TextView toLabel;
  TextView toText;
  MediaPlayer player = new MediaPlayer();
  /**
   * Boxed flag, set false here and again by PlaybackCompletionListener.
   */
  Boolean playing;
  private ArrayList languages;
  private SparseBooleanArray checked;

  public ResultAdapter(Context context, ArrayList items) {
    // The context must be a TransAct, or this cast throws ClassCastException.
    activity = ((TransAct) context);
    this.context = context;
    playing = false;
    this.inflater = LayoutInflater.from(context);
    this.items = items;
    checked = new SparseBooleanArray();
    // Languages whose rows always show the mute icon
    languages = new ArrayList<>();
    // Matching is an exact, case-sensitive comparison with the entry's language name, not its
    // code.
    languages.add("Azerbaijani");
    languages.add("Basque");
    languages.add("Belarusian");
    languages.add("Bengali");
    languages.add("Bulgarian");
    languages.add("Cebuano");
    languages.add("Esperanto");
    languages.add("Filipino");
    languages.add("Galician");
    languages.add("Georgian");
    languages.add("Gujarati");
    languages.add("Huasa");
    languages.add("Hebrew");
    languages.add("Hmong");
    languages.add("Igbo");
    languages.add("Irish");
    languages.add("Javanese");
    languages.add("Kannada");
    languages.add("Khmer");
    languages.add("Lao");
    languages.add("Lithuanian");
    languages.add("Maltese");
    languages.add("Maori");
    languages.add("Marathi");
    languages.add("Malay");
    languages.add("Persian");
    languages.add("Punjabi");
    languages.add("Slovenian");
    languages.add("Mongolian");
    languages.add("Nepali");
    languages.add("Somali");
    languages.add("Telugu");
    languages.add("Ukrainian");
    languages.add("Urdu");
    languages.add("Yiddish");
    languages.add("Yoruba");
    languages.add("Zulu");
    languages.add("Cebuano");
    languages.add("Hausa");
    languages.add("Hmong");
    languages.add("Igbo");
    languages.add("Javanese");
    languages.add("Khmer");
    languages.add("Lao");
    languages.add("Maori");
    languages.add("Marathi");
    languages.add("Mongolian");
    languages.add("Nepali");
    languages.add("Punjabi");
    languages.add("Somali");
    languages.add("Yoruba");
    languages.add("Zulu");
    // The completion listener is set once here, while the prepared listener is set again on each
    // getView.
    player.setScreenOnWhilePlaying(true);
    player.setOnCompletionListener(new PlaybackCompletionListener(this));
    // Placeholders keep the indicator fields non-null until real views are assigned.
    fromLoading = new View(context);
    fromPlaying = new View(context);
    toLoading = new View(context);
    toPlaying = new View(context);
  }

  /**
   * Copies text to the system clipboard, using the text clipboard below Honeycomb and a plain-text
   * ClipData otherwise, then shows a short toast; the parameter is used only to name the service
   * constant, while the adapter's own context supplies the service.
   */
  @SuppressWarnings("Deprecated")
  @SuppressLint("NewApi")
  public boolean copyToClipboard(Context context, String text) {
    boolean result = false;
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        @SuppressWarnings("deprecation")
        android.text.ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
      } else {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is empty; only the text is used.
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
      }
      Toast.makeText(this.context, "copied", Toast.LENGTH_SHORT).show();
      result = true;
    } catch (Exception e) { }
    return result;
  }

  @Override
  public int getCount() { return items.size(); }
  @Override
  public Object getItem(int position) { return items.get(position); }
  @Override
  public long getItemId(int position) { return position; }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A new row is inflated every time and convertView is ignored, so no recycled row carries old
    // listeners or icon visibility.
    View view = inflater.inflate(R.layout.trans_result_row, null);
    TextView fromText = (TextView) view.findViewById(R.id.fromText);
    toLabel = (TextView) view.findViewById(R.id.to);
    toText = (TextView) view.findViewById(R.id.toText);
    TextView fromLabel = (TextView) view.findViewById(R.id.from);
    fromLabel.setText(((TranslationEntry)items.get(position)).fromLanguage);
    toLabel.setText(((TranslationEntry)items.get(position)).toLanguage);
    fromText.setText(((TranslationEntry)items.get(position)).fromText);
    toText.setText(((TranslationEntry)items.get(position)).toText);
    ImageView fromShare = (ImageView) view.findViewById(R.id.fromShare);
    // Share listeners capture the position at bind time; after the list changes, rows must be
    // rebuilt through notifyDataSetChanged to keep positions correct.
    fromShare.setOnClickListener(new FromShareListener(this, position));
    ImageView toShare = (ImageView) view.findViewById(R.id.toShare);
    toShare.setOnClickListener(new ToShareListener(this, position));
    ImageView fromSound = (ImageView) view.findViewById(R.id.fromSound);
    ImageView fromMute = (ImageView) view.findViewById(R.id.fromMute);
    ImageView fromClip = (ImageView) view.findViewById(R.id.fromClip);
    // Copy listeners capture the TextView and read its text when clicked.
    fromClip.setOnClickListener(new FromCopyListener(this, fromText));
    ImageView toClip = (ImageView) view.findViewById(R.id.toClip);
    toClip.setOnClickListener(new ToCopyListener(this, toText));
    ProgressBar fromPro = (ProgressBar) view.findViewById(R.id.fromPro);
    // For example, an entry from Basque always shows mute; an entry from a language not in the
    // list shows the speaker only if speech is available and some engine accepts the Locale built
    // from fromLanguageCode.
    if (languages.contains(((TranslationEntry)items.get(position)).fromLanguage)) {
      fromMute.setVisibility(View.VISIBLE);
      fromSound.setVisibility(View.INVISIBLE);
    } else
    if (!activity.speechAvailable || !activity.speechManager.isLanguageAvailable2(new Locale(((TranslationEntry)items.get(position)).fromLanguageCode))) {
      fromMute.setVisibility(View.VISIBLE);
      fromSound.setVisibility(View.INVISIBLE);
    } else {
      // Only this branch attaches a speak listener; muted sides have no click handler on the sound
      // icon.
      fromMute.setVisibility(View.INVISIBLE);
      fromSound.setVisibility(View.VISIBLE);
      fromSound.setOnClickListener(new SpeakFromListener(this, position));
    }
    ProgressBar toPro = (ProgressBar) view.findViewById(R.id.toPro);
    // Same decision for the target side, using toLanguage and toLanguageCode.
    if(languages.contains(((TranslationEntry)items.get(position)).toLanguage)){
      ((ImageView) view.findViewById(R.id.toMute)).setVisibility(View.VISIBLE);
      ((ImageView) view.findViewById(R.id.toSound)).setVisibility(View.INVISIBLE);
    } else {
      ImageView toSound = (ImageView) view.findViewById(R.id.toSound);
      ImageView toMute = (ImageView) view.findViewById(R.id.toMute);
      // If speechAvailable is false, the speech manager is not queried at all.
      if (!activity.speechAvailable || !activity.speechManager.isLanguageAvailable2(new Locale(((TranslationEntry) items.get(position)).toLanguageCode))) {
        toMute.setVisibility(View.VISIBLE);
        toSound.setVisibility(View.INVISIBLE);
      } else {
        toMute.setVisibility(View.INVISIBLE);
        toSound.setVisibility(View.VISIBLE);
        toSound.setOnClickListener(new SpeakToListener(this, position));
      }
    }
    // Each call installs a new listener on the shared player, but every instance points at this
    // adapter, so the behaviour is the same.
    player.setOnPreparedListener(new PlaybackPreparedListener(this));
    return view;
  }
}
