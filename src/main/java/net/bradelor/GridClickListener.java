/*
 * Turns a grid button click into the launch of one tool activity. The clicked view's id, 1 to 32,
 * picks an activity class; the Intent is stored in the main activity's shared intent field and
 * then started from there. Any other id stores null and nothing is launched, so the field always
 * reflects the latest click.
 */
package net.bradelor;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import net.bradelor.abacus.AbacusAct;
import net.bradelor.altimeter.AltimeterAct;
import net.bradelor.audiocutter.AudioCutterAct;
import net.bradelor.barcode.BarcodeCaptureAct;
import net.bradelor.battery.BattAct;
import net.bradelor.calculator.CalculatorAct;
import net.bradelor.compass.CompassAct;
import net.bradelor.currency.CurrencyAct;
import net.bradelor.dic.TransAct;
import net.bradelor.file.StorList;
import net.bradelor.flash.FlashAct;
import net.bradelor.leveler.LevelerAct;
import net.bradelor.magdetector.MagDetectorAct;
import net.bradelor.magnifier.MagnifierAct;
import net.bradelor.map.MapsAct;
import net.bradelor.measure.RulerAct;
import net.bradelor.metronome.MetronomeAct;
import net.bradelor.mirror.MirrorAct;
import net.bradelor.musicfinder.MusicFinderAct;
import net.bradelor.notepad.NotePadAct;
import net.bradelor.protractor.ProtractorAct;
import net.bradelor.pulse.HeartrateAct;
import net.bradelor.ram.RamMainActivity;
import net.bradelor.recorder.AudioRecorderAct;
import net.bradelor.reminder.ToDoMainAct;
import net.bradelor.soundmeter.SoundAct;
import net.bradelor.speed.SpeedAct;
import net.bradelor.stoptimer.StopAct;
import net.bradelor.timer.TimerAct;
import net.bradelor.tuner.TunerAct;
import net.bradelor.unitconverter.UnitConverterAct;
import net.bradelor.vibrometer.VibrometerAct;

/**
 * Opens the tool whose grid button (identified by its view id) was clicked.
 */
class GridClickListener implements View.OnClickListener {
    
    /**
     * Both the Intent's source context and the place where the chosen Intent is kept.
     */
    final BuddyMainActScroll activity;

	GridClickListener(BuddyMainActScroll act) {
		activity = act;
	}
	
	/**
	 * The annotation only affects build-time API checks; it does not change what runs.
	 */
	@Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onClick(android.view.View target) {
		// Matches raw view ids, so the grid buttons must carry ids 1 to 32 themselves; changing
		// those ids or this order opens different tools. Example: a click on the view with id 17
		// builds an Intent for CompassAct and starts it.
		switch (target.getId()) {
			case 1:	//notepad, pos:1
				activity.intent = new Intent(activity, NotePadAct.class);
				break;
			// Throughout, the id matches the pos note, so id n is the button at position n.
			case 2:	//translate, pos:2
				activity.intent = new Intent(activity, TransAct.class);
				break;
			case 3:	//timer, pos:3
				activity.intent = new Intent(activity, TimerAct.class);
				break;
			case 4:	//music, pos:4
				activity.intent = new Intent(activity, MusicFinderAct.class);
				break;
			// The file entry opens StorList, the only target here whose name does not end in Act
			// or Activity.
			case 5:	//files, pos:5
				activity.intent = new Intent(activity, StorList.class);
				break;
			case 6:	//metronome, pos:6
				activity.intent = new Intent(activity, MetronomeAct.class);
				break;
			case 7:	//cutter, pos:7
				activity.intent = new Intent(activity, AudioCutterAct.class);
				break;
			case 8:	//recorder, pos:8
				activity.intent = new Intent(activity, AudioRecorderAct.class);
				break;
			case 9:	//flash, pos:9
				activity.intent = new Intent(activity, FlashAct.class);
				break;
			case 10:	//mirror, pos:10
				activity.intent = new Intent(activity, MirrorAct.class);
				break;
			case 11:	//magnifier, pos:11
				activity.intent = new Intent(activity, MagnifierAct.class);
				break;
			case 12:	//scanner, pos:12
				activity.intent = new Intent(activity, BarcodeCaptureAct.class);
				break;
			case 13:	//abacus, pos:13
				activity.intent = new Intent(activity, AbacusAct.class);
				break;
			// This case has no pos note, but id 14 sits between positions 13 and 15 like the rest.
			case 14:	//calculator
				activity.intent = new Intent(activity, CalculatorAct.class);
				break;
			case 15:	//currency, pos:15
				activity.intent = new Intent(activity, CurrencyAct.class);
				break;
			case 16:	//converter, pos:16
				activity.intent = new Intent(activity, UnitConverterAct.class);
				break;
			case 17:	//compass, pos:17
				activity.intent = new Intent(activity, CompassAct.class);
				break;
			case 18:	//leveler, pos:18
				activity.intent = new Intent(activity, LevelerAct.class);
				break;
			case 19:	//altimeter, pos:19
				activity.intent = new Intent(activity, AltimeterAct.class);
				break;
			case 20:	//heartbeat, pos:20
				activity.intent = new Intent(activity, HeartrateAct.class);
				break;
			case 21:	//maps, pos:21
				activity.intent = new Intent(activity, MapsAct.class);
				break;
			case 22:	//magdetector, pos:22
				activity.intent = new Intent(activity, MagDetectorAct.class);
				break;
			case 23:	//protractor, pos:23
				activity.intent = new Intent(activity, ProtractorAct.class);
				break;
			case 24:	//ruler, pos:24
				activity.intent = new Intent(activity, RulerAct.class);
				break;
			case 25:	//soundmeter, pos:25
				activity.intent = new Intent(activity, SoundAct.class);
				break;
			case 26:	//tuner, pos:26
				activity.intent = new Intent(activity, TunerAct.class);
				break;
			case 27:	//speed, pos:27
				activity.intent = new Intent(activity, SpeedAct.class);
				break;
			case 28:	//vibrometer, pos:28
				activity.intent = new Intent(activity, VibrometerAct.class);
				break;
			case 29:		//ram, pos:29
				activity.intent = new Intent(activity, RamMainActivity.class);
				break;
			case 30:		//battery, pos:30
				activity.intent = new Intent(activity, BattAct.class);
				break;
			case 31:		//stopwatch, pos:31
				activity.intent = new Intent(activity, StopAct.class);
				break;
			case 32:		//reminders, pos:32
				activity.intent = new Intent(activity, ToDoMainAct.class);
				break;
			// An unknown id clears the field, so an earlier Intent is not launched again.
			default:
				activity.intent = null;
		}
		// startActivity throws ActivityNotFoundException if the class is not declared as an
		// activity of the app.
		if (activity.intent != null)
			activity.startActivity(activity.intent);
	}
}
