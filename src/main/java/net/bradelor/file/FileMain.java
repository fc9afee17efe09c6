/*
 * Lists one folder at a time in a list or a grid, moves between folders, opens files by type, and
 * runs copy, move, delete, rename, compress, extract and search work. Long tasks run on separate
 * threads, and their results come back through the Handler fields. onCreate binds the views and
 * picks the first screen from intent extras: a library file set, a single file to open, a favorite
 * folder, or a root path. browseTo and listDirectory then either show the empty-folder placeholder
 * or start a listing through FileLoaderThread or listHandler. Much of the shared state, such as
 * zipOpened, cancelled and selectMode plus Clipboard's fields, is static and outlives any one
 * activity instance. Zip files are browsed through folders whose paths contain "._temp", and a
 * configuration change, onPause and onResume save and restore scroll, checks, search and listing
 * state.
 */
package net.bradelor.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Main File Explorer Activity
 *
 * <p>This is where directories are listed and navigated. It also starts
 * the background tasks for copying, moving, compressing and searching
 * files and folders.</p>
 */
public class FileMain extends Activity {

    // Stack to hold breadcrumb history
    public static Stack<Integer> pathHistory;

    // This activity instance
    private static FileMain instance;

    /**
     * showFileList stores here the array it is asked to show, just before it starts
     * FileLoaderThread.
     */
    public static File[] selectedFiles;

    /**
     * Static, so it outlives the activity instance. onCreate and initViews rebind it to the
     * current layout's progress view, and showFileList makes it visible at the start of each load.
     */
    public static LinearLayout progressLayout;

    /**
     * Set to the long-pressed item just before Propme is started from the context menu. Because it
     * is static, it can be reached without an activity instance.
     */
    public static FileItem selectedItem;

    /**
     * Name of the private app file that holds bookmarkMap. onCreate creates it empty when it is
     * missing, onPause writes the map with Java serialization, and onResume reads it back and
     * ignores any failure, such as an empty file.
     */
    public static String favoritesFileName = "map";

    /**
     * Read from the ls_select preference in onCreate and again when onResume handles
     * resumeRefresh. While it is true, the multi-select button bar shows, the single-item paste
     * bar stays hidden and the selection buttons use the stop icon.
     */
    public static boolean selectMode = false;

    public static boolean keepBoth = false;

    /**
     * updateMultiSelectUi deletes this folder's parent once browsing has left the opened zip, then
     * sets it back to null.
     */
    public static File tempSourceDir = null;

    /**
     * When set, the next onResume clears the checked items and resets the flag.
     */
    public static boolean refreshPending = false;

    /**
     * Shared stop flag. addToZip and compressFile test it between entries and blocks, and a
     * compression that sees it returns false and removes the partial archive. It is reset to false
     * before a zip is opened or extracted from the context menu.
     */
    public static boolean cancelled = false;

    /**
     * True while a zip is being browsed. openFile sets it. initViews then sends message 2 to
     * operationHandler2 instead of listing a folder, onResume leaves the listing alone, and
     * navigateUp uses it to decide whether going up leaves the zip.
     */
    public static boolean zipOpened = false;

    /**
     * searchFiles checks it before each entry and stops the walk as soon as it is set.
     */
    public static boolean searchCancelled = false;

    /**
     * The zip being browsed. openFile replaces it only for zips outside "._temp", so opening a zip
     * found inside an opened zip keeps the outer one. Leaving through navigateUp then returns to
     * the outer zip's folder.
     */
    public static File zipFile = null;

    public static File lastDir = null;

    public static boolean moveMode = false;

    /**
     * Static so the search bar's state survives onConfigurationChanged: that method records it,
     * and initViews shows or hides the rebuilt bar from it. onSearchRequested and onBackPressed
     * also keep it in step with the bar.
     */
    public static boolean searchBarVisible = false;

    public static boolean resetSelection = false;

    /**
     * First visible position of the list or grid, saved in onPause and onConfigurationChanged.
     * When onResume switches the view mode, it scrolls the new view back to this position.
     */
    public static int savedScrollPos = 0;

    /**
     * Pixel offset of the first visible child's top edge, or 0 when there is no child. Only the
     * list view uses it, through setSelectionFromTop; the grid restores by position alone.
     */
    public static int savedScrollTop = 0;

    /**
     * When set, onResume rereads the detail, select and fast-scroll preferences, resets the
     * toolbar, reloads the listing and then clears it. While it is set, onResume skips its earlier
     * listNeedsReload reload, so the listing is reloaded only once.
     */
    public static boolean resumeRefresh = false;

    /**
     * When set, onResume picks list or grid from the view_mode preference, rewires the listeners,
     * restores the scroll position and then clears it.
     */
    public static boolean viewModeChanged = false;

    /**
     * Read only inside onResume's resumeRefresh branch, which rereads ls_hidden, relists and then
     * clears this flag.
     */
    public static boolean reloadOnResume = false;

    /**
     * When set, onResume reloads the listing from savedFiles if that is present, or from
     * currentDir otherwise.
     */
    public static boolean listNeedsReload = false;

    /**
     * When set, onResume rebuilds favoriteSet from the myFav preference and notifies fileAdapter,
     * then clears it.
     */
    public static boolean favoritesChanged = false;

    /**
     * navigateUp sets this before it browses to the parent.
     */
    public static boolean navigatingUp = false;

    /**
     * initViews sets it. While it is true, onResume only resumes the ads and calls super, and
     * skips all of its restore work.
     */
    public static boolean firstResume = false;

    public static boolean showThumbs = false;

    public static boolean active = true;

    public static boolean pendingSearch = false;

    /**
     * Set true just before listHandler is sent message 10, and when onResume reloads for
     * reloadOnResume.
     */
    public static boolean hasListing = false;

    /**
     * Static holder that onDestroy releases.
     */
    public static ResourceHolder sharedCache = new ResourceHolder();

    public static String pendingPath = null;

    /**
     * How the next listing places its scroll position; listHandler clears each after use.
     */
    static boolean restorePosition = false;

    static boolean restoreSelection = false;

    static boolean keepPosition = false;

    /**
     * FileLoaderThread only sorts the loaded items again while this is set.
     */
    static boolean resortOnly = false;

    static boolean listChanged = false;

    static boolean scrollToTop = false;

    static boolean pasteInProgress = false;

    static boolean extracting = false;

    /**
     * The folder that UnzipTask extracts into.
     */
    static File extractDestination = null;

    /**
     * When set, back opens the Bookmark activity instead of moving up, and onResume skips
     * notifying fileAdapter.
     */
    public static boolean libraryMode = false;

    /**
     * Filled from Build.VERSION.SDK_INT in onCreate. The selection helpers use AbsListView's
     * choice methods from Honeycomb on, and the ListView or GridViewCompat methods before that.
     */
    private static int sdkVersion = 0;

    /**
     * The root directory of the current browsing session
     */
    static File rootDir = null;

    /**
     * Decoded from file_az in onCreate, and decoded again by initViews after each layout rebuild.
     */
    Bitmap folderBitmap;

    /**
     * Notified after favoriteSet changes, both in the context menu and in onResume.
     */
    FileListAdapter fileAdapter;

    // The list of items for the current directory
    public Vector<FileItem> fileItems;

    /**
     * Filled from StorList.mediaFiles when the activity is launched for a library. It is listed
     * directly, and searchFiles scans it in place of a folder's children.
     */
    public File[] libraryFiles;

    ImageButton homeButton;

    View dividerUnselectAll;

    ImageButton dotsMenuButton;

    LinearLayout dotsMenuPopup;

    LinearLayout dotsMenuPopupLib;

    ImageButton dotsMenuLibButton;

    /**
     * Shown only by the grid form of showEmptyFolder. The list form puts its text in a row and
     * hides this view.
     */
    TextView emptyFolderText;

    /**
     * The FESettings preferences. Their myFav key holds the favorite folder paths, each prefixed
     * by a colon.
     */
    private SharedPreferences favoritesPrefs;

    /**
     * Whichever of fileList and fileGrid switchViewMode made visible. Context-menu registration,
     * scroll saving and, from Honeycomb on, every selection call go through this reference, so it
     * must be reassigned whenever the view mode changes.
     */
    AbsListView activeListView;

    /**
     * Grid form of the listing. Before Honeycomb, its choice state is read and set through its
     * C-suffixed methods.
     */
    GridViewCompat fileGrid;

    ListView fileList;

    /**
     * initViews fills this grid with the first letters of the listed names, and letterJumpListener
     * handles taps on it. gridVisible records whether it is shown, and onBackPressed hides it
     * before doing anything else.
     */
    GridView searchResultGrid;

    /**
     * InputMethodManager object which is used to open and
     * close the soft keyboard
     */
    InputMethodManager inputMethodManager;

    LinearLayout searchBar;

    /**
     * Set by each context item selection. Its position indexes fileItems, which must still match
     * the list at that moment.
     */
    private AdapterView.AdapterContextMenuInfo contextMenuInfo;

    /**
     * Before each new load, showFileList shuts this loader down and drops it, so it stops working
     * on the previous list; onDestroy does the same.
     */
    ImageLoader currentLoader;

    ImageButton reorderButton;

    ImageButton addButton;

    ImageButton allFavButton;

    ImageButton backButton;

    Button cancelPasteButton;

    ImageButton imgHomeButton;

    private ImageButton libImageButton;

    LinearLayout multiButtons;

    ImageButton multiSelectButton;

    ImageButton multiSelectLibButton;

    Button pasteButton;

    ImageButton searchButton;

    ImageButton searchedButton;

    ImageButton searchLibButton;

    ImageButton upLevelButton;

    /**
     * From the ls_hidden preference, read in onCreate and again when onResume handles
     * reloadOnResume.
     */
    boolean showHiddenFiles;

    LinearLayout copyPasteButtons;

    TextView currentDirText;

    TextView currentLibText;

    /**
     * A generic progress dialog which can be used for all
     * threaded tasks
     */
    ProgressDialog progressDialog;

    View dividerAddToFavorite;

    View dividerProperties;

    View dividerRename;

    View dividerSelectAll;

    SharedPreferences prefs;

    Animation slideInLeft;

    Animation slideInRight;

    EditText searchInput;

    private AdManager adHelper;

    /**
     * Message reused by pasteToCurrent. For a sub-folder target it only overwrites the what field
     * with 6, so it must already be set through setPendingMessage; otherwise transferFile's new
     * message replaces it.
     */
    Message pendingMessage;

    ImageButton multiDotsButton;

    ImageButton multiCopyButton;

    ImageButton multiCutButton;

    ImageButton multiDeleteButton;

    ImageButton multiPasteButton;

    ImageButton multiZipButton;

    /**
     * Sorted, distinct, lower-cased first letters of the listed names, built in initViews as the
     * letter grid's data.
     */
    String[] alphabetIndex;

    TextView popupAddToFavorite;

    TextView popupDisplayMode;

    TextView popupDisplayModeLib;

    TextView popupFavorites;

    LinearLayout popupMenu;

    TextView popupNewFolder;

    TextView popupProperties;

    TextView popupRefresh;

    TextView popupRename;

    TextView popupSelectAll;

    TextView popupSettings;

    TextView popupSortBy;

    TextView popupSortByLib;

    TextView popupUnselectAll;

    Animation rbmInFromLeft;

    Animation rbmOutToLeft;

    /**
     * Final and RELATIVE, so the context menu's Open always takes the RELATIVE branch.
     */
    final PathMode pathMode = PathMode.RELATIVE;

    /**
     * SIMPLE or DETAILED from the show_details preference, read in onCreate and on resumeRefresh.
     */
    DetailLevel detailMode = DetailLevel.SIMPLE;

    /**
     * Set only by switchViewMode. The pre-Honeycomb selection helpers, showEmptyFolder and
     * setupListeners branch on it.
     */
    ViewMode viewMode = ViewMode.ListView;

    /**
     * The directory currently being displayed
     */
    File currentDir = new File("/");

    int listPosition = 0;

    private boolean hasSelection = false;

    /**
     * Paths pasted in this session, for the search.
     */
    static SearchIndex searchIndex = new SearchIndex();

    /**
     * When non-null, initViews and onResume show this array instead of rereading currentDir;
     * browseTo and listDirectory reset it to null. pendingFiles carries it through onPause and
     * onConfigurationChanged.
     */
    File[] savedFiles = null;

    /**
     * Copy of savedFiles taken in onPause and onConfigurationChanged. initViews and onResume copy
     * it back.
     */
    private File[] pendingFiles = null;

    /**
     * searchFiles adds one per match and does not reset it.
     */
    int searchCount = 0;

    /**
     * Files and folders that match the search, appended by searchFiles in walk order.
     */
    List searchResults = new ArrayList();

    public int iconSize = 48;

    /**
     * True while the letter grid is shown. onConfigurationChanged captures it so initViews keeps
     * the grid visible after a rebuild.
     */
    boolean gridVisible = false;

    /**
     * The search text read from the old layout in onConfigurationChanged and written into the new
     * search field by initViews.
     */
    private String searchText = null;

    /**
     * Checked positions captured in onPause and onConfigurationChanged. initViews and onResume
     * reapply them through setItemChecked.
     */
    private SparseBooleanArray savedChecked = null;

    /**
     * Favorite folder paths. The context menu allows at most 10, and the set is rebuilt from the
     * myFav preference in onCreate and on favoritesChanged.
     */
    Set favoriteSet = new HashSet(10);

    private int historyLimit = 20;

    /**
     * Serialized to favoritesFileName in onPause and replaced from that file in onResume. A failed
     * read keeps the previous map.
     */
    private Map bookmarkMap = new TreeMap();

    /**
     * Set true by showFileList and through setSearchActive.
     */
    boolean searchPending = false;

    /**
     * From the show_thumbs preference, true by default.
     */
    boolean showThumbnails = false;

    /**
     * True when the intent carries a type extra other than none. It swaps in the library bar,
     * makes searchFiles scan libraryFiles, turns off paste and compress, and makes onResume set
     * rootDir to null.
     */
    boolean libraryLaunch = false;

    /**
     * Set through setBusy.
     */
    boolean searchRunning = false;

    // Thumbnails load only while the list is not scrolling.
    boolean isScrolling = false;

    int checkedCount = 0;

    boolean panelsOpen = false;

    View searchOptions;

    // Set by the overwrite and keep-both threads; pasteHandler then closes the progress dialog.
    boolean pasteFinished = false;

    /**
     * Each handler is built with this activity during construction, so it is bound to the thread
     * that creates the activity. Work on other threads reaches that thread through these handlers.
     */
    Handler messageHandler = new MainHandler(this);

    Handler operationHandler = new OperationResultHandler(this);

    /**
     * Receives paste results: transferFile's codes, or 6 from pasteToCurrent for a sub-folder
     * target.
     */
    Handler pasteHandler = new PasteResultHandler(this);

    /**
     * listDirectory, initViews and onResume send it message 10 after setting hasListing.
     */
    Handler listHandler = new ListUpdateHandler(this);

    /**
     * initViews sends it message 2 when a zip was open before the layout was rebuilt.
     */
    Handler operationHandler2 = new OperationResultHandler2(this);

    Handler auxHandler = new ExtractResultHandler(this);

    Handler operationHandler3 = new CompressResultHandler(this);

    /**
     * Shared by almost every toolbar button and popup entry, so one listener class must tell the
     * views apart.
     */
    public View.OnLongClickListener longClickListener = new ToolbarLongClickListener(this);

    public View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);

    /**
     * Attached to the letter grid in both onCreate and initViews.
     */
    AdapterView.OnItemClickListener letterJumpListener = new LetterJumpListener(this);

    /**
     * Deletes the application's cache directory.
     *
     * @param  context the context whose cache is cleared
     */
    public static void clearAppCache(Context context) {
        // Any exception from the lookup or the delete is ignored, so cache cleanup does not
        // interrupt the caller. deleteRecursive also removes the cache folder itself.
        try {
            File file = context.getCacheDir();
            if (file != null && file.isDirectory()) {
                deleteRecursive(file);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Depth-first walk that adds each file and folder whose name contains value, ignoring case, to
     * searchResults and counts it in searchCount. A matching folder is added and then searched as
     * well; for example, "pic" matches both "Pictures" and "myPic.png". In library mode each call
     * scans libraryFiles instead of the folder's children. Setting searchCancelled stops the loop
     * at the next entry, and any exception silently ends that level of the walk.
     */
    private void searchFiles(File file, String value) {
        try {
            File[] files = null;
            if (libraryLaunch) {
                files = libraryFiles;
            } else {
                files = file.listFiles();
            }
            if (files != null && !searchCancelled) {
                for (File file2 : files) {
                    if (!searchCancelled) {
                        if (file2.isDirectory()) {
                            if (file2.getName().toLowerCase().contains(value
                                                                       .toLowerCase())) {
                                searchCount++;
                                searchResults.add(file2);
                            }
                            searchFiles(file2, value);
                        } else {
                            if (file2.getName().toLowerCase().contains(value
                                                                       .toLowerCase())) {
                                searchCount++;
                                searchResults.add(file2);
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static setters and wrappers for the package's helper classes that hold a FileMain reference.
     */
    static void setProgressDialog(FileMain fileMain,
                                  ProgressDialog progressDialog) {
        fileMain.progressDialog = progressDialog;
    }

    static void setPendingMessage(FileMain fileMain, Message message) {
        fileMain.pendingMessage = message;
    }

    static void searchIn(FileMain fileMain, File file, String value) {
        fileMain.searchFiles(file, value);
    }

    static void setBusy(FileMain fileMain, boolean z) {
        fileMain.searchRunning = z;
    }

    /**
     * Children are removed first because File.delete removes only empty folders. The first child
     * that can't be deleted stops the walk and returns false, leaving the remaining children in
     * place.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursive(new File(file, list[i]))) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Chooses the large (_dg) icon. With a MIME type from getMimeType, the checks run top to
     * bottom and the first contains() match wins, so order matters: "text/html" gets the web icon
     * before the text check, and "text/xml" gets the code icon. Without a type, the text after the
     * last dot of the whole path is looked up in the three extension lists, case-sensitively
     * except for "jar". A path with no dot at all gets the plain file icon.
     */
    public static int getLargeIconRes(File file) {
        int i;
        if (file.isDirectory()) {
            i = R.drawable.foldered_dg;
        } else {
            String mimeType = getMimeType(file);
            if (mimeType == null) {
                mimeType = file.toString();
                int lastIndexOf = mimeType.lastIndexOf(".");
                if (lastIndexOf == -1) {
                    i = R.drawable.filed_dg;
                } else {
                    mimeType = mimeType.substring(lastIndexOf + 1,
                                                  mimeType.length());
                    List asList = Arrays
                        .asList(new String[] {"html", "htm", "xhtml", "css", "js"});
                    List asList2 = Arrays.asList(new String[] {"hpp", "hxx", "hh", "cpp", "cxx", "cc", "h",
                                                               "csh", "c", "java", "moc", "p", "pas", "gcd", "pl", "pm", "py", "etx", "sh", "tcl", "tk",
                                                               "tex", "ltx", "sty", "cls", "vcs", "vcf", "phtml", "pht", "php", "phps", "php3", "php3p",
                                                               "php4", "asp", "aspx", "jsp", "jspx", "rb", "rhtml", "xml", "cgi", "AS", "MXML", "CS", "ASMX"
                        });
                    List asList3 = Arrays.asList(new String[] {"m4a", "ogg", "wma", "wav"});
                    if (mimeType.equalsIgnoreCase("jar")) {
                        i = R.drawable.icjar_dg;
                    } else if (asList.contains(mimeType)) {
                        i = R.drawable.icweb_dg;
                    } else if (asList2.contains(mimeType)) {
                        i = R.drawable.iccode_dg;
                    } else if (asList3.contains(mimeType)) {
                        i = R.drawable.icaudio_dg;
                    } else {
                        i = R.drawable.filed_dg;
                    }
                }
            } else if (mimeType.contains("image")) {
                i = R.drawable.icimage_dg;
            } else if (mimeType.contains("android.package")) {
                i = R.drawable.icapk_dg;
            } else if (mimeType.contains("video")) {
                i = R.drawable.icvideo_dg;
            } else if (mimeType.contains("audio")) {
                i = R.drawable.icaudio_dg;
            } else if (mimeType.contains("/ogg")) {
                // This catches ogg types without "audio" in them, such as one under
                // "application/", which the audio check above lets through.
                i = R.drawable.icaudio_dg;
            } else if (mimeType.contains("wordprocessingml.document") || mimeType.contains("msword")) {
                i = R.drawable.icword_dg;
            } else if (mimeType.contains("spreadsheetml.sheet") || mimeType.contains("ms-excel")) {
                i = R.drawable.icexcel_dg;
            } else if (mimeType.contains("presentationml.presentation") || mimeType.contains("ms-powerpoint")) {
                i = R.drawable.icpowerpoint_dg;
            } else if (mimeType.contains("html") || mimeType.contains("css") || mimeType.contains("javascript")) {
                i = R.drawable.icweb_dg;
            } else if (mimeType.contains("x-httpd") || mimeType.contains("text/x-")) {
                i = R.drawable.iccode_dg;
            } else if (mimeType.contains("java-archive")) {
                i = R.drawable.icjar_dg;
            } else if (mimeType.contains("xml")) {
                i = R.drawable.iccode_dg;
            } else if (mimeType.contains("text")) {
                i = R.drawable.ictxt_dg;
            } else if (mimeType.contains("pdf")) {
                i = R.drawable.icpdf_dg;
            } else if (mimeType.contains("application/zip") || mimeType.contains("application/rar")) {
                i = R.drawable.iczip_dg;
            } else {
                i = R.drawable.filed_dg;
            }
        }

        return i;
    }

    /**
     * Same decision chain as getLargeIconRes but returns the small icons. Both methods must be
     * changed together so the two icon sets keep matching.
     */
    public static int getIconRes(File file) {
        int i;
        if (file.isDirectory()) {
            i = R.drawable.foldered;
        } else {
            String mimeType = getMimeType(file);

            if (mimeType == null) {
                mimeType = file.toString();
                int lastIndexOf = mimeType.lastIndexOf(".");
                if (lastIndexOf == -1) {
                    i = R.drawable.filed;
                } else {
                    mimeType = mimeType.substring(lastIndexOf + 1,
                                                  mimeType.length());
                    List asList = Arrays.asList(new String[] {"html", "htm", "xhtml", "css", "js"});
                    List asList2 = Arrays.asList(new String[] {"hpp", "hxx", "hh", "cpp", "cxx", "cc", "h",
                                                               "csh", "c", "java", "moc", "p", "pas", "gcd", "pl", "pm", "py", "etx", "sh", "tcl", "tk",
                                                               "tex", "ltx", "sty", "cls", "vcs", "vcf", "phtml", "pht", "php", "phps", "php3", "php3p",
                                                               "php4", "asp", "aspx", "jsp", "jspx", "rb", "rhtml", "xml", "cgi", "AS", "MXML", "CS", "ASMX"
                        });
                    List asList3 = Arrays.asList(new String[] {"m4a", "ogg", "wma", "wav"});
                    if (mimeType.equalsIgnoreCase("jar")) {
                        i = R.drawable.icjar;
                    } else if (asList.contains(mimeType)) {
                        i = R.drawable.icweb;
                    } else if (asList2.contains(mimeType)) {
                        i = R.drawable.iccode;
                    } else if (asList3.contains(mimeType)) {
                        i = R.drawable.icaudio;
                    } else {
                        i = R.drawable.filed;
                    }
                }
            } else if (mimeType.contains("image")) {
                i = R.drawable.icimage;
            } else if (mimeType.contains("android.package")) {
                i = R.drawable.icapk;
            } else if (mimeType.contains("video")) {
                i = R.drawable.icvideo;
            } else if (mimeType.contains("audio")) {
                i = R.drawable.icaudio;
            } else if (mimeType.contains("/ogg")) {
                i = R.drawable.icaudio;
            } else if (mimeType.contains("wordprocessingml.document") || mimeType.contains("msword")) {
                i = R.drawable.icword;
            } else if (mimeType.contains("spreadsheetml.sheet") || mimeType.contains("ms-excel")) {
                i = R.drawable.icexcel;
            } else if (mimeType.contains("presentationml.presentation") || mimeType.contains("ms-powerpoint")) {
                i = R.drawable.icpowerpoint;
            } else if (mimeType.contains("html") || mimeType.contains("css") || mimeType.contains("javascript")) {
                i = R.drawable.icweb;
            } else if (mimeType.contains("x-httpd") || mimeType.contains("text/x-")) {
                i = R.drawable.iccode;
            } else if (mimeType.contains("java-archive")) {
                i = R.drawable.icjar;
            } else if (mimeType.contains("xml")) {
                i = R.drawable.iccode;
            } else if (mimeType.contains("text")) {
                i = R.drawable.ictxt;
            } else if (mimeType.contains("pdf")) {
                i = R.drawable.icpdf;
            } else if (mimeType.contains("application/zip") || mimeType.contains("application/rar")) {
                i = R.drawable.iczip;
            } else {
                i = R.drawable.filed;
            }
        }

        return i;
    }

    /**
     * Takes the text after the last dot of the name, lowercases it and asks Android's MimeTypeMap
     * for a type; for "Photo.JPG" it looks up "jpg". A name with no dot gives null, as does an
     * extension the map doesn't know, and callers treat null as an unknown type.
     */
    public static String getMimeType(File file) {
        String str;
        int lastIndexOf = file.getName().lastIndexOf(".");
        if (lastIndexOf == -1) {
            str = null;
        } else {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String name = file.getName();
            lastIndexOf++;
            String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(name
                                                                              .substring(lastIndexOf, file.getName().length()).toLowerCase());

            str = mimeTypeFromExtension;
        }

        return str;
    }

    /**
     * Offers, through the system chooser, a text share made of the subject string and the body
     * string followed by the app_pkg_name string.
     */
    public void Share(View view) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.subject));
        intent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.body) + getString(R.string.app_pkg_name));

        startActivity(Intent.createChooser(intent, "Share via"));
    }

    // Toggle between listView and gridView
    public AbsListView switchViewMode(int value) {
        // Value 0 selects the list and any other value the grid, and the other view is set to
        // GONE. Listeners are not touched, so callers follow with setupListeners and keep the
        // returned view in activeListView.
        AbsListView absListView;
        if (value == 0) {
            viewMode = ViewMode.ListView;
            fileList.setVisibility(View.VISIBLE);
            fileGrid.setVisibility(View.GONE);
            absListView = fileList;
        } else {
            viewMode = ViewMode.GridView;
            fileList.setVisibility(View.GONE);
            fileGrid.setVisibility(View.VISIBLE);
            absListView = fileGrid;
        }

        return absListView;
    }

    /**
     * Sets the list view item at the given position to selected/not
     * selected
     */
    public void setItemChecked(int value, boolean z) {
        // From Honeycomb on, every AbsListView supports choices. Before that, ListView has its own
        // method and the grid uses GridViewCompat's setItemCheckedC.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            activeListView.setItemChecked(value, z);
        } else if (viewMode == ViewMode.ListView) {
            fileList.setItemChecked(value, z);
        } else {
            fileGrid.setItemCheckedC(value, z);
        }
    }

    /**
     * Pastes the single clipboard item. With z true the target is the long-pressed item in
     * contextMenuInfo; otherwise it is currentDir. Clipboard.selectionChanged true means the item
     * was cut, and false means copied.
     */
    public void pasteItem(AdapterView.AdapterContextMenuInfo contextMenuInfo, boolean z) {

        File file;
        boolean isInvalid = false;

        if (z) {
            file = new File(currentDir.getAbsolutePath() + "/"
                            + fileItems.get(contextMenuInfo.position).name);
        } else {
            file = new File(currentDir.getAbsolutePath());
        }

        // A directory can't be pasted into one of its own sub-folders
        if (Clipboard.favoriteFile.isDirectory()) {
            // Prefix test on absolute paths. With source "/sdcard/A" and target "/sdcard/A/B" the
            // prefix matches, so the paste is refused; a target equal to the source also matches.
            String srcPath = Clipboard.favoriteFile.getAbsolutePath();
            if(srcPath.length() <= file.getAbsolutePath().length()) {
                isInvalid = (srcPath.equals(file.getAbsolutePath().substring(0, srcPath.length() )));
            }
        }

        // The item lands inside the target only when z is set and the target is a folder. Pasting
        // onto a file puts the item in currentDir instead.
        if (file.isDirectory() && z) {
            Clipboard.currentFile = new File(file.getAbsolutePath() + "/"
                                             + Clipboard.favoriteFile.getName());
        } else {
            Clipboard.currentFile = new File(currentDir.getAbsolutePath() + "/"
                                             + Clipboard.favoriteFile.getName());
        }

        if (!Clipboard.selectionChanged) {
            copyPasteButtons.setVisibility(View.GONE);
        } else {
            // For a cut, a source and destination with the same path, compared ignoring case, are
            // rejected here, and the paste bar stays visible.
            if (Clipboard.favoriteFile.getAbsolutePath().equalsIgnoreCase(Clipboard.currentFile.getAbsolutePath())) {
                Toast.makeText(this, "Cannot move file/folder. Source and destination file names are same.",
                               Toast.LENGTH_LONG).show();
                return;
            }

            copyPasteButtons.setVisibility(View.GONE);
        }
        if (isInvalid) {
            Toast.makeText(this, "Can't copy to Sub-Folder.",
                           Toast.LENGTH_SHORT).show();
        } else {
            listPosition = 1;
            // If the destination already exists, a dialog asks first, and its No, Yes (overwrite)
            // and Keep Both buttons each have their own listener. Otherwise PasteTask starts at
            // once behind a cancelable progress dialog, which is held in progressDialog.
            if (Clipboard.currentFile.exists()) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                    this).create();
                alertDialog.setIcon(R.drawable.foldered_dg);
                alertDialog.setTitle("Overwrite");
                alertDialog.setMessage("Owerwrite : "
                                       + Clipboard.favoriteFile.getName() + " ?");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                                      "No", new ResetCounterListener(
                                          this));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                                      "Yes", new PasteConfirmListener(
                                          this));
                alertDialog
                .setButton(AlertDialog.BUTTON_NEUTRAL,
                           "Keep Both", new CopyWithSuffixListener(
                               this));
                alertDialog.show();
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Processing . . .");
                progressDialog.setCancelable(true);
                progressDialog.show();
                new PasteTask(this, z).start();
            }
        }
    }

    /**
     * The dialog's field is prefilled with the current name. RenameFileListener receives the
     * field, the file and its list position i.
     */
    public void showRenameDialog(File file, int i) {
        EditText editText = new EditText(this);
        editText.setText(file.getName());
        editText.setSingleLine(true);
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.foldered_dg);
        alertDialog.setTitle("Rename");
        alertDialog.setView(editText);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                              new EmptyDialogClickListener6(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                              new RenameFileListener(this, editText, file, i));
        alertDialog.show();
    }

    /**
     * Adds currentDir's whole tree to the stream, walking into each sub-folder and reading files
     * in 8 KB blocks. An IOException ends the walk and is passed on to the caller.
     */
    public void addToZip(File currentDir, ZipOutputStream zipOutputStream,
                         String args1) throws IOException {
        try {
            byte[] bArr = new byte[8192];
            String[] list = currentDir.list();
            BufferedInputStream bufferedInputStream;
            // An empty folder still gets an entry, with a trailing "/" so it stays a folder in the
            // archive. A File with a separator child resolves to the folder's own path, so with
            // base "/sdcard" an empty "/sdcard/Pics/Old" becomes "Pics/Old/".
            if (list.length == 0) {
                File file = new File(currentDir.getAbsolutePath(),
                                     System.getProperty("file.separator"));
                zipOutputStream.putNextEntry(new ZipEntry(
                                                 file.getAbsolutePath().substring(
                                                     args1.length() + 1, file.getAbsolutePath().length())
                                                 + "/"));
                zipOutputStream.closeEntry();
            } else {
                int i = 0;
                // cancelled is tested only between entries, so a file already started is written
                // to its end before the loop stops.
                while (i < list.length && !cancelled) {
                    if (new File(currentDir.getAbsolutePath(), list[i])
                        .isDirectory()) {
                        File file2 = new File(currentDir.getAbsolutePath(),
                                              list[i]);
                        // The sub-folder is walked with the same base, so its files and empty
                        // folders get their entries.
                        // Entry names are paths relative to args1, which drops the base and one
                        // separator. For example, with base "/sdcard" (7 characters) and file
                        // "/sdcard/Pics/a.jpg", substring(8) gives "Pics/a.jpg". currentDir must
                        // lie under args1 for the cut to line up.
                        addToZip(file2, zipOutputStream, args1);
                    } else {
                        // Each file is streamed through the shared 8 KB buffer: the entry is
                        // opened, blocks are written until read returns -1, and then the input and
                        // the entry are closed.
                        bufferedInputStream = new BufferedInputStream(
                            new FileInputStream(
                                currentDir.getAbsolutePath() + "/"
                                + list[i]), 8192);
                        File file3 = new File(
                            currentDir.getAbsolutePath(), list[i]);
                        zipOutputStream
                        .putNextEntry(new ZipEntry(file3
                                                   .getAbsolutePath().substring(
                                                       args1.length() + 1,
                                                       file3.getAbsolutePath().length())));
                        while (true) {
                            int read = bufferedInputStream.read(bArr,
                                                                0, 8192);
                            if (read == -1) {
                                break;
                            }
                            zipOutputStream.write(bArr, 0, read);
                        }
                        bufferedInputStream.close();
                        zipOutputStream.closeEntry();
                    }
                    i++;
                }
            }
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Asks for the folder to extract into, prefilled with str. MoveFileListener receives the field
     * and str, and the context menu's Extract passes the zip name without its last four
     * characters.
     */
    public void showExtractDialog(String str) {
        EditText editText = new EditText(this);
        editText.setText(str);
        editText.setSelectAllOnFocus(true);
        editText.setSingleLine(true);
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.iczip_dg);
        alertDialog.setTitle("Extract");
        alertDialog.setMessage("Enter folder to extract to:");
        alertDialog.setView(editText);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                              new EmptyDialogClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                              new MoveFileListener(this, editText, str));
        alertDialog.show();
    }

    void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * Cancelling the zip opening leaves the zip view; UnzipToTempTask stops at the next entry.
     */
    void cancelOperation() {
        zipOpened = false;
    }

    public void setSearchActive(boolean active) {
        searchPending = active;
    }

    /**
     * Starts a listing of the given files on a separate thread. The old ImageLoader is shut down
     * and dropped first, the array goes into the static selectedFiles, and FileLoaderThread does
     * the rest while progressLayout shows.
     */
    public void showFileList(File[] files) {
        updatePasteButtons();

        pendingSearch = true;
        MenuActionBase.inActionMode = false;
        progressLayout.setVisibility(View.VISIBLE);
        System.currentTimeMillis();

        ImageLoader loader = currentLoader;
        if (loader != null) {
            loader.shutdown();
            currentLoader = null;
        }

        searchPending = true;
        selectedFiles = files;

        new FileLoaderThread(this).start();
    }

    /**
     * Zips file into file2 and returns true only when it finished with cancelled unset. A folder
     * is added through addToZip relative to its parent, so "/sdcard/Pics" gives entries such as
     * "Pics/a.jpg", while a single file becomes one entry under its own name. On cancel or an I/O
     * failure, the partial archive is deleted and false is returned.
     */
    public boolean compressFile(File file, File file2) {
        if (file.isDirectory()) {
            try {
                ZipOutputStream zipOutputStream = new ZipOutputStream(
                    new BufferedOutputStream(
                        new FileOutputStream(file2)));
                try {
                    addToZip(file, zipOutputStream, file
                             .getParentFile().getAbsolutePath());
                    zipOutputStream.close();
                    if (!cancelled) {
                        return true;
                    }
                    try {
                        deleteTree(file2);
                        return false;
                    } catch (Exception e) {
                    }
                } catch (IOException e2) {
                    zipOutputStream.close();
                    try {
                        deleteTree(file2);
                        return false;
                    } catch (Exception e22) {
                    }
                    return false;
                }
            } catch (IOException e3) {
                deleteTree(file2);
                return false;
            }
            return false;
        }
        ZipOutputStream zipOutputStream2;
        BufferedInputStream bufferedInputStream;
        byte[] bArr;
        try {
            zipOutputStream2 = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(
                                         file2)));
        } catch (Exception e) {
            deleteTree(file2);
            return false;
        }
        try {
            bArr = new byte[8192];
            bufferedInputStream = new BufferedInputStream(
                new FileInputStream(file));
        } catch (Exception e62) {
            deleteTree(file2);
            return false;
        }
        try {
            zipOutputStream2.putNextEntry(new ZipEntry(
                                              file.getName()));
            int read = bufferedInputStream.read(bArr, 0, 8192);
            // The copy loop also stops when cancelled is set. The streams are still closed, and
            // the code below then deletes the partial archive.
            while (read != -1 && !cancelled) {
                zipOutputStream2.write(bArr, 0, read);
                read = bufferedInputStream.read(bArr, 0, 8192);
            }
            bufferedInputStream.close();
            zipOutputStream2.flush();
            zipOutputStream2.close();
            if (!cancelled) {
                return true;
            }
        } catch (Exception e52) {
            // After a failed write, both streams are closed and the partial archive is deleted
            // with false returned, whether or not the closing succeeds.
            try {
                bufferedInputStream.close();
                zipOutputStream2.flush();
                zipOutputStream2.close();
            } catch (Exception e6) {
                try {
                    bufferedInputStream.close();
                    zipOutputStream2.flush();
                    zipOutputStream2.close();
                    deleteTree(file2);
                    return false;
                } catch (Exception e7) {
                }
                deleteTree(file2);
                return false;
            }

            try {
                deleteTree(file2);
                return false;
            } catch (Exception e9) {
                return false;
            }
        }
        try {
            deleteTree(file2);
            return false;
        } catch (Exception e5) {
            return false;
        }
    }

    /**
     * Initializes all the views
     */
    public void initViews() {

        // Restore the saved files
        savedFiles = pendingFiles;
        // Rebinds every view field to the layout that setContentView has just set, because the
        // previous views are gone. It then reapplies the state onConfigurationChanged captured:
        // search text, search bar, letter grid, checked items and the saved listing.
        progressLayout = (LinearLayout) findViewById(R.id.progress);
        folderBitmap = BitmapFactory.decodeResource(getResources(),
                                                    R.drawable.file_az);
        emptyFolderText = (TextView) findViewById(R.id.empty_folder);
        fileList = (ListView) findViewById(R.id.list);
        fileGrid = (GridViewCompat) findViewById(R.id.fmgrid);
        // The view mode preference is read again so that the rebuilt layout keeps the list or
        // grid.
        activeListView = switchViewMode(Integer.valueOf(
                                            prefs.getString("view_mode", "0")).intValue());
        setupListeners();

        inputMethodManager = (InputMethodManager) getSystemService(
            INPUT_METHOD_SERVICE);
        allFavButton = (ImageButton) findViewById(R.id.btallfav);
        allFavButton.setOnClickListener(toolbarClickListener);
        allFavButton.setOnLongClickListener(longClickListener);

        copyPasteButtons = (LinearLayout) findViewById(R.id.cptbtns);
        multiButtons = (LinearLayout) findViewById(R.id.mulbtns);
        pasteButton = (Button) findViewById(R.id.btpasteme);
        cancelPasteButton = (Button) findViewById(R.id.btcancelme);
        pasteButton.setOnClickListener(toolbarClickListener);
        cancelPasteButton.setOnClickListener(toolbarClickListener);
        // The paste bar is hidden when nothing is on the clipboard or multi-select is on.
        if ((Clipboard.favoriteFile == null || selectMode) == true) {
            copyPasteButtons.setVisibility(View.GONE);
        }

        reorderButton = (ImageButton) findViewById(R.id.reordered);
        reorderButton
        .setOnTouchListener(new ImageTouchListener(this));
        reorderButton.setOnLongClickListener(longClickListener);
        // The fast-scroll button follows the new_scroll preference and shows by default.
        if (prefs.getBoolean("new_scroll", true)) {
            reorderButton.setVisibility(View.VISIBLE);
        } else {
            reorderButton.setVisibility(View.GONE);
        }

        searchResultGrid = (GridView) findViewById(R.id.grid);

        // A letter grid that was open before the rebuild stays visible with the keyboard hidden;
        // otherwise the grid starts hidden.
        if (gridVisible) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } else {
            searchResultGrid.setVisibility(View.GONE);
        }

        homeButton = (ImageButton) findViewById(R.id.bthome);
        multiSelectButton = (ImageButton) findViewById(R.id.btmultit);
        multiSelectLibButton = (ImageButton) findViewById(R.id.btmultitlib);

        searchBar = (LinearLayout) findViewById(R.id.linstbut);

        if (searchBarVisible == true) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }

        searchButton = (ImageButton) findViewById(R.id.btsearch);
        searchLibButton = (ImageButton) findViewById(R.id.btsearchlib);
        slideInRight = AnimationUtils.loadAnimation(this,
                                                    net.bradelor.R.anim.slide_in_right);
        slideInLeft = AnimationUtils.loadAnimation(this,
                                                   net.bradelor.R.anim.slide_in_left);
        rbmInFromLeft = AnimationUtils.loadAnimation(this,
                                                     net.bradelor.R.anim.rbm_in_from_left);
        rbmOutToLeft = AnimationUtils.loadAnimation(this,
                                                    net.bradelor.R.anim.rbm_out_to_left);
        searchButton.setOnClickListener(toolbarClickListener);
        searchButton.setOnLongClickListener(longClickListener);
        searchLibButton.setOnClickListener(toolbarClickListener);
        searchLibButton.setOnLongClickListener(longClickListener);
        searchInput = (EditText) findViewById(R.id.srchstring);
        searchInput.setText(searchText);

        searchInput.setOnEditorActionListener(new SearchEditorListener(
                                                  this));

        searchedButton = (ImageButton) findViewById(R.id.btsearched);
        searchedButton.setOnClickListener(toolbarClickListener);
        searchedButton.setOnLongClickListener(longClickListener);
        backButton = (ImageButton) findViewById(R.id.btback);
        backButton.setOnClickListener(toolbarClickListener);
        backButton.setOnLongClickListener(longClickListener);
        currentDirText = (TextView) findViewById(R.id.currdir);
        currentDirText.setOnClickListener(toolbarClickListener);
        currentDirText.setOnLongClickListener(longClickListener);
        homeButton = (ImageButton) findViewById(R.id.bthome);
        homeButton.setOnClickListener(toolbarClickListener);
        homeButton.setOnLongClickListener(longClickListener);
        addButton = (ImageButton) findViewById(R.id.btadd);
        addButton.setOnClickListener(toolbarClickListener);
        addButton.setOnLongClickListener(longClickListener);
        upLevelButton = (ImageButton) findViewById(R.id.btuplevel);
        upLevelButton.setOnClickListener(toolbarClickListener);
        upLevelButton.setOnLongClickListener(longClickListener);
        multiButtons = (LinearLayout) findViewById(R.id.mulbtns);
        multiSelectButton = (ImageButton) findViewById(R.id.btmultit);
        multiSelectLibButton = (ImageButton) findViewById(R.id.btmultitlib);
        multiSelectButton.setImageResource(R.drawable.multi_sel);
        multiSelectLibButton.setImageResource(R.drawable.multi_sel);
        multiSelectButton.setOnClickListener(toolbarClickListener);
        multiSelectButton.setOnLongClickListener(longClickListener);
        multiSelectLibButton.setOnClickListener(toolbarClickListener);
        multiSelectLibButton.setOnLongClickListener(longClickListener);

        multiCutButton = (ImageButton) findViewById(R.id.mulbtcut);
        multiCutButton.setOnClickListener(toolbarClickListener);
        multiCutButton.setOnLongClickListener(longClickListener);
        multiCopyButton = (ImageButton) findViewById(R.id.mulbtcopy);
        multiCopyButton.setOnClickListener(toolbarClickListener);
        multiCopyButton.setOnLongClickListener(longClickListener);
        multiPasteButton = (ImageButton) findViewById(R.id.mulbtpaste);
        multiPasteButton.setOnClickListener(toolbarClickListener);
        multiPasteButton.setOnLongClickListener(longClickListener);
        multiDeleteButton = (ImageButton) findViewById(R.id.mulbtdel);
        multiDeleteButton.setOnClickListener(toolbarClickListener);
        multiDeleteButton.setOnLongClickListener(longClickListener);
        multiZipButton = (ImageButton) findViewById(R.id.mulbtzip);
        multiZipButton.setOnClickListener(toolbarClickListener);
        multiZipButton.setOnLongClickListener(longClickListener);

        // Overlay popup menu
        popupMenu = (LinearLayout) findViewById(R.id.popupMenu);
        popupRename = (TextView) findViewById(R.id.popupRename);
        popupProperties = (TextView) findViewById(R.id.popupProperties);
        popupAddToFavorite = (TextView) findViewById(R.id.popupAddToFavorite);
        popupSelectAll = (TextView) findViewById(R.id.popupSelectAll);
        popupUnselectAll = (TextView) findViewById(R.id.popupUnselectAll);
        dividerRename = findViewById(R.id.dividerRename);
        dividerProperties = findViewById(R.id.dividerProperties);
        dividerAddToFavorite = findViewById(R.id.dividerAddToFavorite);
        dividerSelectAll = findViewById(R.id.dividerSelectAll);
        dividerUnselectAll = findViewById(R.id.dividerUnselectAll);
        multiDotsButton = (ImageButton) findViewById(R.id.mulbtDotsMenu);
        multiDotsButton.setOnClickListener(toolbarClickListener);
        multiDotsButton.setOnLongClickListener(longClickListener);
        popupRename.setOnClickListener(toolbarClickListener);
        popupProperties.setOnClickListener(toolbarClickListener);
        popupAddToFavorite.setOnClickListener(toolbarClickListener);
        popupSelectAll.setOnClickListener(toolbarClickListener);
        popupUnselectAll.setOnClickListener(toolbarClickListener);
        popupMenu.setOnFocusChangeListener(new OverlayFocusListener(this));

        // Dots Menu
        dotsMenuButton = (ImageButton) findViewById(R.id.dotsMenu);
        dotsMenuPopup = (LinearLayout) findViewById(R.id.dotsMenuPopup);
        popupRefresh = (TextView) findViewById(R.id.popupRefresh);
        popupSortBy = (TextView) findViewById(R.id.popupSortBy);
        popupFavorites = (TextView) findViewById(R.id.popupFavorites);
        popupDisplayMode = (TextView) findViewById(R.id.popupDisplayMode);
        popupSettings = (TextView) findViewById(R.id.popupSettings);
        popupNewFolder = (TextView) findViewById(R.id.popupNewFolder);
        dotsMenuButton.setOnClickListener(toolbarClickListener);
        dotsMenuButton.setOnLongClickListener(longClickListener);
        popupRefresh.setOnClickListener(toolbarClickListener);
        popupSortBy.setOnClickListener(toolbarClickListener);
        popupFavorites.setOnClickListener(toolbarClickListener);
        popupDisplayMode.setOnClickListener(toolbarClickListener);
        popupSettings.setOnClickListener(toolbarClickListener);
        popupNewFolder.setOnClickListener(toolbarClickListener);
        dotsMenuPopup
        .setOnFocusChangeListener(new SecondOverlayFocusListener(this));
        dotsMenuLibButton = (ImageButton) findViewById(R.id.dotsmenulib);
        dotsMenuPopupLib = (LinearLayout) findViewById(R.id.dotsMenuPopupLib);
        popupSortByLib = (TextView) findViewById(R.id.popupSortByLib);
        popupDisplayModeLib = (TextView) findViewById(R.id.popupDisplayModeLib);
        dotsMenuLibButton.setOnClickListener(toolbarClickListener);
        dotsMenuLibButton.setOnLongClickListener(longClickListener);
        popupSortByLib.setOnClickListener(toolbarClickListener);
        popupDisplayModeLib.setOnClickListener(toolbarClickListener);
        dotsMenuPopupLib
        .setOnFocusChangeListener(new ThirdOverlayFocusListener(this));

        multiButtons.setVisibility(View.GONE);

        // if a zip was open last time, go back to it
        if (zipOpened) {
            // cancelled is cleared first, and then operationHandler2 gets message 2 in place of a
            // folder listing.
            cancelled = false;
            operationHandler2.sendEmptyMessage(2);
        }
        // otherwise, follow the normal path
        else {
            // depending on select mode, reset the buttons to the appropriate
            // state
            if (selectMode) {
                multiSelectButton.setImageResource(R.drawable.ic_stop_sel);
                multiSelectLibButton.setImageResource(R.drawable.ic_stop_sel);
                registerForContextMenu(activeListView);
                multiButtons.setVisibility(View.VISIBLE);
            } else {
                multiSelectButton.setImageResource(R.drawable.multi_sel);
                multiSelectLibButton.setImageResource(R.drawable.multi_sel);
                multiButtons.setVisibility(View.GONE);
                registerForContextMenu(activeListView);
            }
            // refresh the list
            try {
                // Set before the listing starts. While it is true, onResume skips its restore
                // work.
                firstResume = true;
                // A saved array listing is shown again through listHandler; otherwise currentDir
                // is listed afresh. Any exception is ignored, so the rest of the rebuild still
                // runs.
                if (savedFiles != null) {
                    hasListing = true;
                    listHandler.sendEmptyMessage(10);
                } else {
                    listDirectory(currentDir);
                }
            } catch (Exception e) {
            }
        }

        searchResultGrid = (GridView) findViewById(R.id.grid);

        // retrieve all names of listed files to know which letters to display
        if (activeListView.getCount() > 1) {
            // The index needs more than one item, which also leaves out the empty-folder
            // placeholder, whose single item is a plain string. The names "beta", "Apple" and
            // "avocado" give the letters a and b.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < activeListView.getCount(); i++) {
                String nameLetter = ((FileItem) activeListView
                                     .getItemAtPosition(i)).name.substring(0, 1)
                                    .toLowerCase();
                if (!arrayList.contains(nameLetter)) {
                    arrayList.add(nameLetter);
                }
            }
            Collections.sort(arrayList);

            // convert list to array
            alphabetIndex = new String[arrayList.size()];
            alphabetIndex = (String[]) arrayList
                            .toArray(alphabetIndex);

            searchResultGrid.setAdapter(new ArrayAdapter(this,
                                        R.layout.file_scrollist, alphabetIndex));
        }
        searchResultGrid.setOnItemClickListener(letterJumpListener);

        // Each saved checked position that still exists in the rebuilt view is checked again.
        if (savedChecked != null) {
            for (int i = 0; i < activeListView.getCount(); i++) {
                if (savedChecked.get(i)) {
                    setItemChecked(i, true);
                }
            }
        }
        // Library
        currentLibText = (TextView) findViewById(R.id.currlib);
        currentLibText.setOnLongClickListener(longClickListener);
        LinearLayout altMenuBar = (LinearLayout) findViewById(R.id.altmnbt);
        LinearLayout linearMenuBar = (LinearLayout) findViewById(R.id.linmnbt);
        LinearLayout mountButtons = (LinearLayout) findViewById(R.id.mtbtns);
        libImageButton = (ImageButton) findViewById(R.id.imglib);
        altMenuBar.setVisibility(View.GONE);

        // if we're coming from the library
        if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("none")) {
            // A library launch swaps the main toolbar and mount buttons for the library bar and
            // restores its title and icon from the type extra. An unrecognized type keeps the
            // layout's defaults.
            libraryLaunch = true;
            linearMenuBar.setVisibility(View.GONE);
            mountButtons.setVisibility(View.GONE);
            altMenuBar.setVisibility(View.VISIBLE);

            if (getIntent().getStringExtra("type").equals("image")) {
                currentLibText.setText("Image Library");
                libImageButton.setImageResource(R.drawable.libimages);
            } else if (getIntent().getStringExtra("type").equals("music")) {
                currentLibText.setText("Music Library");
                libImageButton.setImageResource(R.drawable.libmusic);
            } else if (getIntent().getStringExtra("type").equals("video")) {
                currentLibText.setText("Video Library");
                libImageButton.setImageResource(R.drawable.libvideo);
            } else if (getIntent().getStringExtra("type").equals("docs")) {
                currentLibText.setText("Document Library");
                libImageButton.setImageResource(R.drawable.libdocs);
            }
        }

        homeButton.setImageResource(R.drawable.home);

        imgHomeButton = (ImageButton) findViewById(R.id.imghome);
        imgHomeButton.setOnClickListener(toolbarClickListener);
        imgHomeButton.setOnLongClickListener(longClickListener);

        dotsMenuLibButton = (ImageButton) findViewById(R.id.dotsmenulib);
        dotsMenuLibButton.setOnClickListener(toolbarClickListener);
        dotsMenuLibButton.setOnLongClickListener(longClickListener);

        // Runs last, once every multi-select button is bound.
        updatePasteButtons();
    }

    /**
     * Copies file to file2 and returns whether it worked. A folder is created when missing and
     * then filled recursively.
     */
    boolean copyFile(File file, File file2) {
        if (file.isDirectory()) {
            if (!file2.exists()) {
                file2.mkdir();
            }
            // Names starting with "." are skipped at every level, so hidden files and folders are
            // never copied. The result is false when any child's copy fails.
            boolean copied = true;
            for (String str : file.list()) {
                if (!str.startsWith(".")) {
                    copied = copyFile(new File(file, str), new File(file2, str)) && copied;
                }
            }
            return copied;
        }
        int read;
        // A plain file is copied in 8 KB blocks, and an existing destination file is truncated and
        // overwritten. Any exception gives false.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(
                file2.getAbsolutePath());
            FileInputStream fileInputStream = new FileInputStream(
                file.getAbsolutePath());
            byte[] bArr = new byte[8192];
            while (true) {
                read = fileInputStream.read(bArr);
                // read returns -1 at end of file, which ends the copy and closes both streams.
                if (read <= 0) {
                    fileInputStream.close();
                    fileOutputStream.close();
                    return true;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Has two jobs. It removes the opened zip's working folder once browsing has left the zip.
     * Then, outside a "._temp" folder, it resets the multi-select and toolbar buttons to match
     * selectMode and the orientation. Both paths return true.
     */
    public boolean updateMultiSelectUi() {
        if (tempSourceDir != null) {
            try {
                // The cleanup runs when the parent of currentDir no longer contains the zip's
                // name. It deletes the parent of tempSourceDir, clears the zip flags and, if
                // currentDir is still under "._temp", steps up one level.
                if (tempSourceDir.getParentFile().exists() &&
                    !currentDir.getParentFile().getAbsolutePath().contains(zipFile
                                                                           .getName())) {
                    deleteTree(tempSourceDir.getParentFile());
                    tempSourceDir = null;
                    zipOpened = false;
                    cancelled = false;
                    if (currentDir.getAbsolutePath().contains("._temp")) {
                        currentDir = currentDir.getParentFile();
                    }

                }
            } catch (Exception e) {
                // If the check throws, for example because currentDir is "/" and has no parent,
                // the same cleanup runs without the location test.
                if (tempSourceDir != null) {
                    if (tempSourceDir.getParentFile().exists()) {
                        deleteTree(tempSourceDir.getParentFile());
                        tempSourceDir = null;
                        zipOpened = false;
                        cancelled = false;
                        if (currentDir.getAbsolutePath().contains("._temp")) {
                            currentDir = currentDir.getParentFile();
                        }
                    }
                }
            }
        }

        // Inside an opened zip's "._temp" folder, the buttons are left as they are.
        if (!zipOpened || !currentDir.getAbsolutePath().contains("._temp")) {
            if (selectMode) {
                multiButtons.setVisibility(View.VISIBLE);
                copyPasteButtons.setVisibility(View.GONE);
                multiSelectButton.setImageResource(R.drawable.ic_stop_sel);
                multiSelectLibButton.setImageResource(R.drawable.ic_stop_sel);
            } else {
                registerForContextMenu(activeListView);
                multiSelectButton.setImageResource(R.drawable.multi_sel);
                multiSelectLibButton.setImageResource(R.drawable.multi_sel);
            }

            multiSelectButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchLibButton.setVisibility(View.VISIBLE);
            // Landscape shows the favorites and add buttons, and portrait hides the add button.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                allFavButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
            dotsMenuButton.setVisibility(View.VISIBLE);
            multiSelectButton.setOnClickListener(toolbarClickListener);
            multiSelectLibButton.setOnClickListener(toolbarClickListener);
            return true;
        }
        return true;
    }

    // Copies the source to the destination, then removes the source
    public boolean copyRecursive(File file, File file2) {
        // For a directory, the result is false when its mkdir or any child's move fails.
        boolean z = true;
        // A child whose name already exists at the destination is not copied. A failed copy leaves
        // z false, so that level's source is kept.
        try {
            if (file.isDirectory()) {
                if (!file2.exists()) {
                    z = file2.mkdir();
                }
                for (String str : file.list()) {
                    File file3 = new File(file, str);
                    File file4 = new File(file2, str);
                    if (!file4.exists()) {
                        z = copyRecursive(file3, file4) && z;
                    }
                }
            } else {
                try {
                    // A plain file is copied with copyFile. If that fails, z is false and the
                    // source file stays where it is.
                    z = copyFile(file, file2);
                } catch (Exception e) {
                    z = false;
                }
            }
            // The source is removed only after all its contents are copied. For a directory, this
            // runs at every level of the recursion.
            if (z) {
                deleteTree(file);
            }
            return z;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Builds the result message for pasteHandler. Moves go through copyRecursive, and copies go
     * through copyFile.
     */
    public Message transferFile(File src, File destination) {
        Message message = Message.obtain();
        // Result codes read by the paste handler: 5 means source and destination are the same path
        // (compared case-insensitively), 1 a move that succeeded, 3 a move or copy that failed, and
        // 2 a copy. pasteToCurrent adds 6 for a sub-folder target.
        if (src.getAbsolutePath().equalsIgnoreCase(destination.getAbsolutePath())) {
            message.what = 5;
        } else {
            // Clipboard.selectionChanged is true after a Cut and false after a Copy from the
            // context menu.
            if (Clipboard.selectionChanged) {
                if (copyRecursive(src, destination)) {
                    message.what = 1;
                } else {
                    message.what = 3;
                }
            } else {
                if (copyFile(src, destination)) {
                    message.what = 2;
                } else {
                    message.what = 3;
                }
            }
        }
        return message;
    }

    /**
     * Clears the checks on the active view. Before Honeycomb, the grid uses GridViewCompat's
     * clearChoicesC.
     */
    public void clearSelection() {
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) // Works only for Honeycomb and greater
        {
            activeListView.clearChoices();
        } else {

            if (viewMode == ViewMode.ListView) {
                fileList.clearChoices();
            } else {
                fileGrid.clearChoicesC();
            }
        }

    }

    /**
     * Below Honeycomb, the list's sparse array can hold false entries for items that were
     * unchecked, so only true values are counted: {2: true, 5: false, 7: true} gives 2.
     */
    public int getCheckedCount() {
        int selectedCount = 0;
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) // Works only for Honeycomb and greater
        {
            selectedCount = activeListView.getCheckedItemCount();
        } else if (viewMode != ViewMode.ListView) {
            selectedCount = fileGrid.getCheckedItemCountC();
        } else {
            SparseBooleanArray selectedPositions = getCheckedPositions();
            for (int index = 0; index < selectedPositions.size(); index++) {
                if (selectedPositions.valueAt(index) == true) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * Opens a zip for browsing. UnzipToTempTask runs on its own thread behind a cancelable dialog,
     * and ProgressCancelListener handles a cancel. progressDialog is assigned before the thread
     * starts.
     */
    public void openZip(File zipFile) {
        Thread thread = new Thread(new UnzipToTempTask(this,
                                                       zipFile));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Opening Zip File . . .");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(
                                               this));
        progressDialog.show();
        thread.start();

    }

    /**
     * Returns the active view's own checked-position array, picked by API level and view mode in
     * the same way as the other selection helpers.
     */
    public SparseBooleanArray getCheckedPositions() {
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) // Works only for Honeycomb and greater
        {
            return activeListView.getCheckedItemPositions();
        }

        if (viewMode == ViewMode.ListView) {
            return fileList.getCheckedItemPositions();

        } else {
            return fileGrid.getCheckedItemPositionsC();
        }

    }

    /**
     * A folder becomes currentDir and its files are passed to showFileList; anything else goes to
     * openFile. savedFiles and hasSelection are reset because the listing now comes from a folder.
     */
    public void browseTo(File file) {
        if (file.isDirectory()) {
            savedFiles = null;
            hasSelection = false;
            currentDir = file;
            if (currentDir.getParent() == null) {
                currentDirText.setText("[Root]");
            } else {
                // Labels are checked in order, and the order matters because "sdcard" is part of
                // the other names. "sdcard1" gives External Storage, "sdcard0" or "extSd" gives
                // External SD Card, any other name with "sdcard" gives Internal Storage, and "usb"
                // gives USB Storage. Other folders show their own name.
                if (currentDir.getName().contains("sdcard1")) {
                    currentDirText.setText("External Storage");
                } else if (currentDir.getName().contains("sdcard0")
                           || currentDir.getName().contains("extSd")) {
                    currentDirText.setText("External SD Card");
                } else if (currentDir.getName().contains("sdcard")) {
                    currentDirText.setText("Internal Storage");
                } else if (currentDir.getName().contains("usb")) {
                    currentDirText.setText("USB Storage");
                } else {
                    currentDirText.setText(currentDir.getName());
                }
            }

            File[] listFiles = currentDir.listFiles();
            homeButton.setImageResource(R.drawable.home);

            // listFiles is null for an unreadable folder. Both that case and an empty folder show
            // the placeholder.
            if (listFiles == null || listFiles.length < 1) {
                showEmptyFolder();
            } else {
                emptyFolderText.setVisibility(View.GONE);
                showFileList(listFiles);
            }
        } else {
            openFile(file);
        }
    }

    /**
     * zipFile is dereferenced only when zipOpened is true. If currentDir is
     * "/s/._temp/a.zip/docs", its parent contains "._temp/a.zip", so going up stays inside the
     * zip. From "/s/._temp/a.zip" it does not, so the working folder is removed and the zip's own
     * folder is shown. Checks are cleared after either move.
     */
    void navigateUp() {
        File parentFile = zipFile;
        navigatingUp = true;
        // leaving an opened zip: reset the zip viewer and go to the folder holding the zip
        if (zipOpened
            && !currentDir.getParentFile().getAbsolutePath()
            .contains("._temp/" + parentFile.getName())) {
            updateMultiSelectUi();
            browseTo(parentFile.getParentFile());
        } else {
            browseTo(currentDir.getParentFile());
        }
        clearSelection();
    }

    public boolean deleteTree(File file) {
        try {
            // Children are deleted first, then the folder itself. A child that can't be deleted
            // leaves the folder in place, and false is returned.
            if (file.isDirectory() && file.list().length > 0) {
                String[] childFiles = file.list();
                int length = childFiles.length;
                int i = 0;
                while (i < length) {
                    try {
                        deleteTree(new File(file, childFiles[i]));
                        i++;
                    } catch (Exception e) {
                        return false;
                    }
                }
                // the folder is empty now, unless a child could not be deleted
                return file.delete();
            }
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the enabled state and icons of the multi-select paste, zip, cut and delete buttons.
     * Outside select mode, nothing changes.
     */
    public void updatePasteButtons() {
        if (libraryLaunch && selectMode) {
            multiPasteButton.setEnabled(false);
            multiZipButton.setEnabled(false);
            multiPasteButton.setImageResource(R.drawable.pastedisabled);
            multiZipButton.setImageResource(R.drawable.zipdisabled);
        } else if (selectMode) {
            multiPasteButton.setEnabled(true);
            multiZipButton.setEnabled(true);
            multiPasteButton.setImageResource(R.drawable.paste_am);
            multiZipButton.setImageResource(R.drawable.zip);

            if (rootDir != null) {
                if (rootDir.getAbsolutePath().equals("/")) {

                    // Check the current path against the storage paths
                    String charSequence = currentDir.getAbsolutePath();
                    // index stops at the first storage path the current path matches, or reaches
                    // count when none matches. The fixed sdcard, extsdcard and usbotg strings are
                    // tested on every pass, so a path matching one of them stops at index 0, as
                    // does a path matching paths[0] or a count of 0. With paths {"/storage/a",
                    // "/storage/b"} and currentDir "/storage/b/x", the first pass fails and the
                    // second matches, so index is 1.
                    int index = 0;
                    while (index < StorageScanner.count) {
                        if (!charSequence.contains(StorageScanner.paths[index]) &&
                            !charSequence.contains("/sdcard") && !charSequence.contains("/mnt/sdcard") && !charSequence.contains("/mnt/sdcard0") && !charSequence.contains("/mnt/sdcard2") &&
                            !charSequence.contains("/mnt/sdcard1") && !charSequence.contains("/mnt/extsdcard") &&
                            !charSequence.contains("/mnt/usbotg")) {
                            index++;
                        } else {
                            break;
                        }
                    }
                    // An index of 0 disables cut, paste, zip and delete; any other value enables
                    // them.
                    if (index != 0) {

                        multiCutButton.setEnabled(true);
                        multiDeleteButton.setEnabled(true);
                        multiPasteButton.setEnabled(true);
                        multiZipButton.setEnabled(true);

                        multiCutButton.setImageResource(R.drawable.cut_it);
                        multiPasteButton.setImageResource(R.drawable.paste_am);
                        multiZipButton.setImageResource(R.drawable.zip);
                        multiDeleteButton.setImageResource(R.drawable.ic_action_delete);
                        return;

                    } else {

                        multiCutButton.setEnabled(false);
                        multiPasteButton.setEnabled(false);
                        multiZipButton.setEnabled(false);
                        multiDeleteButton.setEnabled(false);

                        multiCutButton.setImageResource(R.drawable.cut_it_disabled);
                        multiPasteButton.setImageResource(R.drawable.pastedisabled);
                        multiZipButton.setImageResource(R.drawable.zipdisabled);
                        multiDeleteButton.setImageResource(R.drawable.ic_action_delete_dis);
                        return;
                    }


                } else {

                    // With a root other than "/", every button is enabled. With rootDir null, the
                    // cut and delete buttons keep their current state.
                    multiDeleteButton.setEnabled(true);
                    multiCutButton.setEnabled(true);
                    multiPasteButton.setEnabled(true);
                    multiZipButton.setEnabled(true);

                    multiCutButton.setImageResource(R.drawable.cut_it);
                    multiPasteButton.setImageResource(R.drawable.paste_am);
                    multiZipButton.setImageResource(R.drawable.zip);
                    multiDeleteButton.setImageResource(R.drawable.ic_action_delete);
                }

            }
        }
    }

    /**
     * UnzipTask runs on its own thread behind a cancelable progress dialog, and
     * SilentCancelListener handles a cancel.
     */
    public void extractZip(File zipFile) {
        Thread thread = new Thread(new UnzipTask(this, zipFile));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Extracting Zip File . . .");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SilentCancelListener(
                                               this));
        progressDialog.show();
        thread.start();
    }

    /**
     * Confirmation dialog whose Yes button hands the delete to DeleteConfirmListener.
     */
    public void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.foldered_dg);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Are you sure?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                              new EmptyDialogClickListener2(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                              new DeleteConfirmListener(this));
        alertDialog.show();
    }

    void openFile(File file) {
        Intent intent = new Intent();
        String mimeType = getMimeType(file);

        if (mimeType == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
            builder.setTitle("Open As: ");
            ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                    android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add("Text");
            arrayAdapter.add("Music");
            arrayAdapter.add("Video");
            arrayAdapter.add("Image");
            builder.setNegativeButton("cancel",
                                      new DismissDialogListener(this));
            builder.setAdapter(arrayAdapter, new OpenAsListener(
                                   this, file));
            builder.show();
        } else if (mimeType.contains("image")) {
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. A failed start shows a
            // toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                               "Unable to Open.", Toast.LENGTH_SHORT).show();
            }
        } else if ("application/zip".equals(mimeType)) {
            // Zip files are opened inside the view
            try {
                cancelled = false;

                zipOpened = true;
                // zipFile changes only for a zip outside "._temp", so a nested zip keeps the outer
                // one as the place navigateUp returns to.
                if (!file.getAbsolutePath().contains("._temp")) {
                    zipFile = file;
                }
                openZip(file);
            } catch (Exception e) {
                // If starting the open throws, updateMultiSelectUi resets the zip state before the
                // toast.
                updateMultiSelectUi();
                Toast.makeText(getApplicationContext(),
                               "Opening Aborted.", Toast.LENGTH_SHORT).show();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            try {
                startActivity(intent);
            } catch (Exception e) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
                alertDialog.setIcon(R.drawable.foldered_dg);
                alertDialog.setTitle("App Not Found");
                alertDialog.setMessage("Open \"" + file.getName()
                                       + "\" as Text ?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                                      "OK", new OpenAsTextListener(this, file));
                alertDialog.show();
            }
        }
    }

    /**
     * Asks for a zip name. CompressDialogListener receives the field when OK is pressed.
     */
    public void showCompressDialog() {
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setSelectAllOnFocus(true);
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.iczip_dg);
        alertDialog.setTitle("Compress");
        alertDialog.setMessage("Enter Zip filename:");
        alertDialog.setView(editText);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                              new EmptyDialogClickListener3(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                              new CompressDialogListener(this, editText));
        alertDialog.show();
    }

    public void pasteToCurrent(File file) {

        // Pastes file into currentDir and clears Clipboard.favoriteFile first. Every UI change
        // goes through runOnUiThread or a handler, so the method can be called from a worker
        // thread.
        File dst;
        boolean isInvalid = false;
        Clipboard.favoriteFile = null;
        dst = new File(currentDir.getAbsolutePath());

        // Same prefix test as in pasteItem. Pasting "/sdcard/A" into "/sdcard/A/B" is refused with
        // code 6 on pendingMessage.
        if (file.isDirectory()) {
            String srcPath = file.getAbsolutePath();
            if(srcPath.length() <= dst.getAbsolutePath().length()) {
                isInvalid = (srcPath.equals(dst.getAbsolutePath().substring(0, srcPath.length() )));
            }
        }

        if (isInvalid) {
            pendingMessage.what = 6;
            pasteHandler.sendMessage(pendingMessage);
        } else {
            dst = new File(currentDir.getAbsolutePath() + "/"
                           + file.getName());

            // An existing destination dismisses the progress dialog and asks on the UI thread
            // through OverwriteDialogRunnable. No message is sent on this path.
            if (dst.exists()) {
                progressDialog.dismiss();
                runOnUiThread(new OverwriteDialogRunnable(this,
                                                          file, dst));

            } else {
                // transferFile does the copy or move here, on the calling thread, and its message
                // replaces pendingMessage.
                pendingMessage = transferFile(file, dst);
                if (pendingMessage.what == 2
                    || pendingMessage.what == 1) {
                    // Only copy and successful move add the new entry to fileItems. The list's
                    // adapter reads fileItems, so the entry is added on the UI thread.
                    runOnUiThread(new AddFileItemRunnable(this, new FileItem(this, dst.getName(), dst
                                               .isDirectory(), dst.getAbsolutePath())));
                }

                pasteHandler.sendMessage(pendingMessage);
            }
        }
    }

    /**
     * Asks for a folder name. CreateFolderListener receives the field when OK is pressed.
     */
    public void showNewFolderDialog() {
        EditText et1 = new EditText(this);
        et1.setSingleLine(true);
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).showSoftInput(et1, 2);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.foldered_dg);
        alertDialog.setTitle("New Folder");
        alertDialog.setView(et1);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                              new EmptyDialogClickListener4(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                              new CreateFolderListener(this, et1));
        alertDialog.show();
    }

    public void showExtractZipDialog(File file) {
        EditText editText = new EditText(this);
        // Prefills the name without its last four characters, so "photos.zip" gives "photos". The
        // name must be at least four characters long.
        editText.setText(file.getName().substring(0,
                                                  file.getName().length() - 4));
        editText.setSelectAllOnFocus(true);
        editText.setSingleLine(true);
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.iczip_dg);
        alertDialog.setTitle("Extract");
        alertDialog.setMessage("Enter folder to extract Zip file to:");
        alertDialog.setView(editText);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                              new EmptyDialogClickListener7(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                              new ExtractRenameListener(this, editText, file));
        alertDialog.show();
    }

    public void startSearch() {
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        // The keyboard is hidden through the focused view, so some view must have focus here. The
        // search thread starts before the progress dialog is created and assigned, and
        // CancelListener handles a cancel.
        Thread searchRunnable = new Thread(new SearchRunnable(this));
        searchRunnable.start();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Searching... ");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.show();
    }

    /**
     * Works like browseTo, but the folder's files are not passed to showFileList; instead
     * listHandler is sent message 10. The path label view is looked up again through findViewById.
     */
    public void listDirectory(File newCurrentDirectory) {
        if (newCurrentDirectory.isDirectory()) {
            savedFiles = null;
            hasSelection = false;
            currentDir = newCurrentDirectory;
            TextView currentDirTxt = (TextView) findViewById(R.id.currdir);

            if (currentDir.getParent() == null) {
                currentDirTxt.setText("[Root]");
            } else {
                if (currentDir.getName().contains("sdcard1")) {
                    currentDirTxt.setText("External Storage");
                } else if (currentDir.getName().contains("sdcard0") || currentDir.getName().contains("extSd")) {
                    currentDirTxt.setText("External SD Card");
                } else if (currentDir.getName().contains("sdcard")) {
                    currentDirText.setText("Internal Storage");
                } else if (currentDir.getName().contains("usb")) {
                    currentDirTxt.setText("USB Storage");
                } else {
                    currentDirTxt.setText(currentDir.getName());
                }
            }
            File[] listFiles = currentDir.listFiles();
            homeButton.setImageResource(R.drawable.home);

            if (listFiles == null || listFiles.length < 1) {
                showEmptyFolder();
            } else {
                emptyFolderText.setVisibility(View.GONE);
                hasListing = true;
                listHandler.sendEmptyMessage(10);
            }
        } else {
            openFile(newCurrentDirectory);
        }
    }

    public void showEmptyFolder() {
        // Shows a one-item disabled adapter in place of the listing. In list mode the row reads
        // "Empty Folder" and the separate text is hidden; in grid mode the cell is blank and the
        // text view shows. The context menu is unregistered, the fast-scroll button hidden and
        // fileItems cleared, so no stale item can be reached by position.
        String[] strArr;

        if (viewMode == ViewMode.ListView) {
            emptyFolderText.setVisibility(View.GONE);
            strArr = new String[] {"Empty Folder"
                                  };
        } else {
            emptyFolderText.setVisibility(View.VISIBLE);
            strArr = new String[] {""
                                  };
        }
        DisabledItemAdapter arrayAdapter = new DisabledItemAdapter(
            this, this, R.layout.file_empty, strArr);

        if (viewMode == ViewMode.ListView) {
            fileList.setAdapter(arrayAdapter);
        } else {
            fileGrid.setAdapter(arrayAdapter);
        }
        unregisterForContextMenu(activeListView);

        reorderButton.setVisibility(View.GONE);
        fileItems.clear();
    }

    /**
     * Shares the file through the chooser. A file without a known MIME type is refused with a
     * toast.
     */
    void sendFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String mimeType = getMimeType(file);
        intent.setType(mimeType);
        if (mimeType == null) {
            Toast.makeText(
                this,
                new StringBuilder(String.valueOf(file.getName()))
                .append(" : cannot be sent.").toString(),
                Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            try {
                startActivity(Intent.createChooser(intent, "Send File"));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                               "Permission Denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void handleBack() {
        // if no root directory has been specified, exit
        if (rootDir == null) {
            // onResume sets rootDir to null for library launches, so back there closes the
            // activity.
            finish();
        } else {
            // already in the root directory, so exit
            if (currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
                finish();
            } else {
                // in a subfolder of the root, go up
                navigateUp();
            }
        }
    }

    /**
     * Prefills the file's name, selected. CompressNameListener receives the field and the file.
     */
    public void showZipDialog(File file) {
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setText(file.getName());
        editText.setSelectAllOnFocus(true);
        ((InputMethodManager) getSystemService(
             INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .create();
        alertDialog.setIcon(R.drawable.iczip_dg);
        alertDialog.setTitle("Compress");
        alertDialog.setMessage("Enter Zip filename:");
        alertDialog.setView(editText);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                              new NoOpClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                              new CompressNameListener(this, editText, file));
        alertDialog.show();
    }

    /**
     * Wires only the active view, each mode with its own listener classes, so the newly visible
     * view needs this call after switchViewMode. A cache color hint of 0 is transparent, and the
     * multiple choice mode lets several items stay checked.
     */
    public void setupListeners() {
        if (viewMode == ViewMode.ListView) {
            fileList.setCacheColorHint(0);
            fileList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            fileList.setSmoothScrollbarEnabled(true);
            fileList.setOnItemLongClickListener(
                new ListLongClickListener(this));
            fileList.setOnItemClickListener(
                new ListItemClickListener(this));
            fileList.setOnTouchListener(new SearchOverlay(this));
            fileList.setOnScrollListener(
                new ScrollStateListener(this));
        } else {
            fileGrid.setCacheColorHint(0);
            fileGrid.setChoiceModeC(ListView.CHOICE_MODE_MULTIPLE);
            fileGrid.setSmoothScrollbarEnabled(true);
            fileGrid.setOnItemLongClickListener(
                new GridLongClickListener(this));
            fileGrid.setOnItemClickListener(
                new GridItemClickListener(this));
            fileGrid.setOnTouchListener(new GridSearchOverlay(this));
            fileGrid.setOnScrollListener(
                new GridScrollStateListener(this));
        }
    }

    /**
     * Handle the back button
     */
    @Override
    public void onBackPressed() {
        // Back closes things in order of priority: an open popup menu first, then library mode's
        // jump to Bookmark, the letter grid and the search bar, and only then handleBack.
        if (popupMenu.getVisibility() == View.VISIBLE
            || dotsMenuPopup.getVisibility() == View.VISIBLE) {
            popupMenu.setVisibility(View.GONE);
            dotsMenuPopup.setVisibility(View.GONE);
            dotsMenuPopupLib.setVisibility(View.GONE);
        } else if (libraryMode) {
            Intent intent = new Intent(getApplicationContext(), Bookmark.class);
            startActivity(intent);
        } else if (gridVisible) {
            searchResultGrid.setVisibility(View.GONE);
            gridVisible = false;

            // Otherwise, hide the search bar if it's visible
        } else if (searchBarVisible) {
            // Hiding the search bar also restores the full listing: the library array again, or
            // currentDir reread.
            searchBar.startAnimation(slideInLeft);
            searchBar.setVisibility(View.GONE);
            searchBarVisible = false;

            if (libraryLaunch) {
                showFileList(libraryFiles);
            } else {
                // updating file list
                browseTo(currentDir);
            }

        } else {
            handleBack();
        }
    }

    /**
     * Rebuilds the layout on a configuration change. Everything read from the old views (search
     * text, bar and grid visibility, scroll and checks) is captured before setContentView replaces
     * them, and then initViews reapplies it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int top = 0;
        searchText = searchInput.getText().toString();
        super.onConfigurationChanged(newConfig);
        pendingFiles = savedFiles;

        // Search bar and letter grid state
        if (searchBar.getVisibility() == View.VISIBLE) {
            searchBarVisible = true;
        } else {
            resetSelection = false;
        }

        if (searchResultGrid.getVisibility() == View.VISIBLE) {
            gridVisible = true;
        }
        // Save current scroll
        try {
            // Scroll is saved as the first visible position plus its child's top offset. A failure
            // keeps the previous values.
            savedScrollPos = activeListView.getFirstVisiblePosition();
            View view = activeListView.getChildAt(0);
            if (view != null) {
                top = view.getTop();
            }
            savedScrollTop = top;
        } catch (Exception e) {
        }
        // Save checked items
        savedChecked = getCheckedPositions();

        // Re-create the layout
        setContentView(R.layout.file_main);
        initViews();
    }

    /**
     * Item ids 0 to 8 follow the order of the menuItems arrays in onCreateContextMenu, so both
     * must change together.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case 0:
            // The path is built from currentDir and the item's name. For a zip, this item is
            // Extract: it records the zip and asks for the target folder, prefilled with the name
            // minus its last four characters. Folders push their position onto pathHistory, and
            // every item except a zip goes through browseTo, which opens files.
            String path = currentDir.getAbsolutePath() + "/" + fileItems.get(contextMenuInfo.position).name;
            switch (pathMode) {
            case ABSOLUTE:
            // pathMode is final and RELATIVE, so this branch is never taken.
            new File(path);
            break;

            case RELATIVE:
            File clickedFile = new File(path);
            if (clickedFile != null) {

                String mimeType = getMimeType(clickedFile);
                if ("application/zip".equals(mimeType)) {
                    pathHistory.push(contextMenuInfo.position);
                    zipFile = clickedFile;
                    moveMode = false;
                    cancelled = false;
                    showExtractDialog(zipFile.getName().substring(
                                          0, zipFile.getName().length() - 4));
                } else {

                    if (clickedFile.isDirectory()) {
                        pathHistory.push(contextMenuInfo.position);
                    }
                    browseTo(clickedFile);
                    clearSelection();
                }
            }

            break;

            default:
            break;
            }
            break;

            case 1:
            // Cut
            Clipboard.selectionChanged = true;

            // The paste bar is shown only in single-item, non-library mode. The clipboard holds
            // this one item in both favoriteFile and favorites.
            if (!(selectMode || libraryLaunch)) {
                copyPasteButtons.setVisibility(View.VISIBLE);
            }
            Clipboard.favoriteFile = null;
            Clipboard.favoriteFile = new File(fileItems.get(contextMenuInfo.position).path);
            Clipboard.favorites.clear();
            Clipboard.favorites.add(fileItems.get(contextMenuInfo.position));
            break;

            case 2:
            // Copy
            Clipboard.selectionChanged = false;
            if (!(selectMode || libraryLaunch)) {
                copyPasteButtons.setVisibility(View.VISIBLE);
            }

            Clipboard.favoriteFile = null;
            Clipboard.favoriteFile = new File(fileItems.get(contextMenuInfo.position).path);
            Clipboard.favorites.clear();
            Clipboard.favorites.add(fileItems.get(contextMenuInfo.position));
            break;

            case 3:
            // Paste
            pasteItem(contextMenuInfo, true);
            break;

            case 4:
            // Compress
            showZipDialog(new File(fileItems.get(contextMenuInfo.position).path));
            break;

            case 5:
            // Delete
            final File favoriteFile5 = new File(fileItems.get(contextMenuInfo.position).path);
            // The file and position are copied into finals for DeleteConfirmListener2 before the
            // dialog opens.
            final int positionToDelete = contextMenuInfo.position;
            AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
            alertDialog1.setIcon(fileItems.get(contextMenuInfo.position).thumbnail);
            alertDialog1.setTitle(fileItems.get(contextMenuInfo.position).name);
            alertDialog1.setMessage("Are you sure you want to delete this file?");
            alertDialog1.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                                   new EmptyDialogClickListener5(this));
            alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                                   new DeleteConfirmListener2(this, favoriteFile5,
                                                              positionToDelete));
            alertDialog1.show();

            break;

            case 6:
            // Rename
            File favoriteFile6 = new File(fileItems.get(contextMenuInfo.position).path);
            int positionToRename = contextMenuInfo.position;
            showRenameDialog(favoriteFile6, positionToRename);
            break;

            case 7:
            // Favorite for folders, Send for files
            if (fileItems.get(contextMenuInfo.position).directory &&
                !favoriteSet.contains(fileItems.get(contextMenuInfo.position).path)) {
                // At most 10 favorites: with 10 already saved, size() > 9 refuses the eleventh.
                // The path is appended to myFav after a colon, which is why readers drop the empty
                // first entry.
                if (!(favoriteSet.size() > 9)) {
                    favoriteSet.add(fileItems.get(contextMenuInfo.position).path);

                    SharedPreferences favoritesPrefs = this.getSharedPreferences("FESettings", Context.MODE_PRIVATE);
                    String currentFavorites = favoritesPrefs.getString("myFav", "");

                    SharedPreferences.Editor editor = favoritesPrefs.edit();
                    editor.putString("myFav", currentFavorites + ":" + fileItems.get(contextMenuInfo.position).path);
                    editor.commit();

                    fileAdapter.notifyDataSetChanged();

                    Toast.makeText(getApplicationContext(),
                                   fileItems.get(contextMenuInfo.position).name + " added to favorites",
                                   Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(),
                                   "Favorites full",
                                   Toast.LENGTH_SHORT).show();
                }
            } else if (favoriteSet.contains(fileItems.get(contextMenuInfo.position).path)) {
                Toast.makeText(getApplicationContext(),
                               fileItems.get(contextMenuInfo.position).name + " already added",
                               Toast.LENGTH_SHORT).show();
            } else {
                sendFile(new File(fileItems.get(contextMenuInfo.position).path));
            }

            break;

            case 8:
            selectedItem = fileItems.get(contextMenuInfo.position);
            Intent intent = new Intent(getApplicationContext(), Propme.class);
            startActivity(intent);

            break;

            default:
            break;
        }

        return true;
    }

    /**
     * Reads the preferences and favorites, binds the views and listeners, and resets the "._temp"
     * folder. It then picks the first screen from intent extras in this order: type (library),
     * open, favs, and otherwise path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the Action Bar
        getActionBar().hide();

        setContentView(R.layout.file_main);
        // Check library mode
        if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("none")) {
            // libraryLaunch is set before showFileList or updatePasteButtons can read it.
            libraryLaunch = true;
        }

        progressLayout = (LinearLayout)findViewById(R.id.progress);

        instance = this;
        adHelper = new AdManager(this);
        // An AdManager banner fills the adfilein view, and it is paused, resumed and destroyed
        // along with the activity.
        adHelper.attachToRelative(R.id.adfilein, com.google.android.gms.ads.AdSize.SMART_BANNER);
        sdkVersion = Build.VERSION.SDK_INT;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        favoritesPrefs = this.getSharedPreferences("FESettings", Context.MODE_PRIVATE);
        showThumbnails = prefs.getBoolean("show_thumbs", true);
        showHiddenFiles = prefs.getBoolean("ls_hidden", false);

        // Restore favorites
        favoriteSet.addAll(Arrays.asList(favoritesPrefs.getString("myFav", "").split(":")));
        // Stored paths each follow a ":", so the split also gives an empty first entry.
        favoriteSet.remove("");

        folderBitmap = BitmapFactory.decodeResource(getResources(),
                                                    R.drawable.file_az);

        emptyFolderText = (TextView) findViewById(R.id.empty_folder);

        fileList = (ListView)findViewById(R.id.list);
        fileGrid = (GridViewCompat)findViewById(R.id.fmgrid);
        // Same view-mode choice as in initViews, followed by the matching listeners.
        activeListView = switchViewMode(Integer.valueOf(
                                            prefs.getString("view_mode", "0")).intValue());
        setupListeners();

        // All Favorites
        allFavButton = (ImageButton) findViewById(R.id.btallfav);
        allFavButton.setOnClickListener(toolbarClickListener);
        allFavButton.setOnLongClickListener(longClickListener);

        // Fast Scroll
        reorderButton = (ImageButton) findViewById(R.id.reordered);
        // onCreate and initViews attach different touch listener classes to the fast-scroll
        // button.
        reorderButton.setOnTouchListener(new ImageTouchListener2(this));
        reorderButton.setOnLongClickListener(longClickListener);

        searchResultGrid = (GridView) findViewById(R.id.grid);
        searchResultGrid.setVisibility(View.GONE);

        if (!prefs.getBoolean("new_scroll", true)) {
            reorderButton.setVisibility(View.GONE);
        }

        // Create the list which is to hold the files
        fileItems = new Vector<FileItem>();

        // Set the level of detail to show about the files in the listing
        if (prefs.getBoolean("show_details", true)) {
            detailMode = DetailLevel.DETAILED;
        } else {
            detailMode = DetailLevel.SIMPLE;
        }

        // A temp folder left from an earlier session is cleaned up
        File tempFile = new File(Environment
                                 .getExternalStorageDirectory(), "._temp");
        // The folder is deleted and recreated empty on each launch, so zip folders from an earlier
        // run don't remain.
        if (tempFile.exists()) {
            deleteRecursive(tempFile);
            tempFile.mkdir();
        } else {
            tempFile.mkdir();
        }

        homeButton = (ImageButton) findViewById(R.id.bthome);

        // Initialize the favorites file
        if (!getFileStreamPath(favoritesFileName).exists()) {
            try {
                openFileOutput(favoritesFileName, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
            }
        }

        // Initialize the path history
        pathHistory = new Stack();

        multiButtons = (LinearLayout) findViewById(R.id.mulbtns);
        multiSelectButton = (ImageButton) findViewById(R.id.btmultit);
        multiSelectLibButton = (ImageButton) findViewById(R.id.btmultitlib);
        copyPasteButtons = (LinearLayout) findViewById(R.id.cptbtns);
        pasteButton = (Button) findViewById(R.id.btpasteme);
        cancelPasteButton = (Button) findViewById(R.id.btcancelme);
        pasteButton.setOnClickListener(toolbarClickListener);
        cancelPasteButton.setOnClickListener(toolbarClickListener);

        if (prefs.getBoolean("ls_select", false)) {
            selectMode = true;
        } else {
            selectMode = false;
        }

        if ((Clipboard.favoriteFile == null || selectMode) == true) {
            copyPasteButtons.setVisibility(View.GONE);
        }

        searchBar = (LinearLayout) findViewById(R.id.linstbut);
        searchBar.setVisibility(View.GONE);

        if (selectMode) {
            multiSelectButton.setImageResource(R.drawable.ic_stop_sel);
            multiSelectLibButton.setImageResource(R.drawable.ic_stop_sel);
            multiButtons.setVisibility(View.VISIBLE);
            copyPasteButtons.setVisibility(View.GONE);
        } else {
            multiSelectButton.setImageResource(R.drawable.multi_sel);
            multiSelectLibButton.setImageResource(R.drawable.multi_sel);
            multiButtons.setVisibility(View.GONE);
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchButton = (ImageButton) findViewById(R.id.btsearch);
        searchLibButton = (ImageButton) findViewById(R.id.btsearchlib);

        // Load the slide animations
        slideInRight = AnimationUtils.loadAnimation(this,
                                                    R.anim.slide_in_right);
        slideInLeft = AnimationUtils.loadAnimation(this,
                                                   R.anim.slide_in_left);
        rbmInFromLeft = AnimationUtils.loadAnimation(this,
                                                     R.anim.rbm_in_from_left);
        rbmOutToLeft = AnimationUtils.loadAnimation(this,
                                                    R.anim.rbm_out_to_left);

        currentDirText = (TextView) findViewById(R.id.currdir);

        searchButton.setOnClickListener(toolbarClickListener);
        searchButton.setOnLongClickListener(longClickListener);
        searchLibButton.setOnClickListener(toolbarClickListener);
        searchLibButton.setOnLongClickListener(longClickListener);
        currentDirText.setOnClickListener(toolbarClickListener);
        currentDirText.setOnLongClickListener(longClickListener);

        searchInput = (EditText) findViewById(R.id.srchstring);
        searchInput.setOnEditorActionListener(new SearchEditorListener2(
                                                  this));
        searchedButton = (ImageButton) findViewById(R.id.btsearched);
        searchedButton.setOnClickListener(toolbarClickListener);
        searchedButton.setOnLongClickListener(longClickListener);
        backButton = (ImageButton) findViewById(R.id.btback);
        backButton.setOnClickListener(toolbarClickListener);
        backButton.setOnLongClickListener(longClickListener);

        homeButton = (ImageButton) findViewById(R.id.bthome);
        homeButton.setOnClickListener(toolbarClickListener);
        homeButton.setOnLongClickListener(longClickListener);

        addButton = (ImageButton) findViewById(R.id.btadd);
        addButton.setOnClickListener(toolbarClickListener);
        addButton.setOnLongClickListener(longClickListener);

        upLevelButton = (ImageButton) findViewById(R.id.btuplevel);
        upLevelButton.setOnClickListener(toolbarClickListener);
        upLevelButton.setOnLongClickListener(longClickListener);

        LinearLayout multiButtonLayout = (LinearLayout) findViewById(R.id.mulbtns);
        multiSelectButton.setOnClickListener(toolbarClickListener);
        multiSelectButton.setOnLongClickListener(longClickListener);
        multiSelectLibButton.setOnClickListener(toolbarClickListener);
        multiSelectLibButton.setOnLongClickListener(longClickListener);

        multiCutButton = (ImageButton) findViewById(R.id.mulbtcut);
        multiCutButton.setOnClickListener(toolbarClickListener);
        multiCutButton.setOnLongClickListener(longClickListener);

        multiCopyButton = (ImageButton) findViewById(R.id.mulbtcopy);
        multiCopyButton.setOnClickListener(toolbarClickListener);
        multiCopyButton.setOnLongClickListener(longClickListener);

        multiPasteButton = (ImageButton) findViewById(R.id.mulbtpaste);
        multiPasteButton.setOnClickListener(toolbarClickListener);
        multiPasteButton.setOnLongClickListener(longClickListener);

        multiDeleteButton = (ImageButton) findViewById(R.id.mulbtdel);
        multiDeleteButton.setOnClickListener(toolbarClickListener);
        multiDeleteButton.setOnLongClickListener(longClickListener);

        multiZipButton = (ImageButton) findViewById(R.id.mulbtzip);
        multiZipButton.setOnClickListener(toolbarClickListener);
        multiZipButton.setOnLongClickListener(longClickListener);

        // Overlay popup menu
        popupMenu = (LinearLayout) findViewById(R.id.popupMenu);
        popupRename = (TextView) findViewById(R.id.popupRename);
        popupProperties = (TextView) findViewById(R.id.popupProperties);
        popupAddToFavorite = (TextView) findViewById(R.id.popupAddToFavorite);
        popupSelectAll = (TextView) findViewById(R.id.popupSelectAll);
        popupUnselectAll = (TextView) findViewById(R.id.popupUnselectAll);
        dividerRename = findViewById(R.id.dividerRename);
        dividerProperties = findViewById(R.id.dividerProperties);
        dividerAddToFavorite = findViewById(R.id.dividerAddToFavorite);
        dividerSelectAll = findViewById(R.id.dividerSelectAll);
        dividerUnselectAll = findViewById(R.id.dividerUnselectAll);
        multiDotsButton = (ImageButton) findViewById(R.id.mulbtDotsMenu);
        multiDotsButton.setOnClickListener(toolbarClickListener);
        multiDotsButton.setOnLongClickListener(longClickListener);
        popupRename.setOnClickListener(toolbarClickListener);
        popupProperties.setOnClickListener(toolbarClickListener);
        popupAddToFavorite.setOnClickListener(toolbarClickListener);
        popupSelectAll.setOnClickListener(toolbarClickListener);
        popupUnselectAll.setOnClickListener(toolbarClickListener);
        popupMenu.setOnFocusChangeListener(new OverlayFocusListener2(this));

        // Dots Menu
        dotsMenuButton = (ImageButton) findViewById(R.id.dotsMenu);
        dotsMenuPopup = (LinearLayout) findViewById(R.id.dotsMenuPopup);
        popupRefresh = (TextView) findViewById(R.id.popupRefresh);
        popupSortBy = (TextView) findViewById(R.id.popupSortBy);
        popupFavorites = (TextView) findViewById(R.id.popupFavorites);
        popupDisplayMode = (TextView) findViewById(R.id.popupDisplayMode);
        popupSettings = (TextView) findViewById(R.id.popupSettings);
        popupNewFolder = (TextView) findViewById(R.id.popupNewFolder);

        dotsMenuButton.setOnClickListener(toolbarClickListener);
        dotsMenuButton.setOnLongClickListener(longClickListener);
        popupRefresh.setOnClickListener(toolbarClickListener);
        popupSortBy.setOnClickListener(toolbarClickListener);
        popupFavorites.setOnClickListener(toolbarClickListener);
        popupDisplayMode.setOnClickListener(toolbarClickListener);
        popupSettings.setOnClickListener(toolbarClickListener);
        popupNewFolder.setOnClickListener(toolbarClickListener);
        dotsMenuPopup.setOnFocusChangeListener(new SecondOverlayFocusListener(this));

        dotsMenuLibButton = (ImageButton) findViewById(R.id.dotsmenulib);
        dotsMenuPopupLib = (LinearLayout) findViewById(R.id.dotsMenuPopupLib);
        popupSortByLib = (TextView) findViewById(R.id.popupSortByLib);
        popupDisplayModeLib = (TextView) findViewById(R.id.popupDisplayModeLib);
        dotsMenuLibButton.setOnClickListener(toolbarClickListener);
        dotsMenuLibButton.setOnLongClickListener(longClickListener);
        popupSortByLib.setOnClickListener(toolbarClickListener);
        popupDisplayModeLib.setOnClickListener(toolbarClickListener);
        dotsMenuPopupLib.setOnFocusChangeListener(new ThirdOverlayFocusListener2(this));

        // This touch listener replaces the one that setupListeners attached to the same view.
        activeListView.setTextFilterEnabled(true);
        registerForContextMenu(activeListView);
        activeListView.setOnTouchListener(new ActionMenuCallback(this));

        searchResultGrid.setOnItemClickListener(letterJumpListener);

        // Library
        currentLibText = (TextView) findViewById(R.id.currlib);
        currentLibText.setOnLongClickListener(longClickListener);

        LinearLayout altMenuBar = (LinearLayout) findViewById(R.id.altmnbt);

        LinearLayout linearMenuBar = (LinearLayout) findViewById(R.id.linmnbt);
        LinearLayout mountButtons = (LinearLayout) findViewById(R.id.mtbtns);

        libImageButton = (ImageButton) findViewById(R.id.imglib);

        altMenuBar.setVisibility(View.GONE);

        // if we're coming from the library
        if (libraryLaunch) {
            // For a library launch, the media list is copied into libraryFiles and listed
            // directly, and the library bar's title and icon come from the type extra.
            linearMenuBar.setVisibility(View.GONE);
            mountButtons.setVisibility(View.GONE);
            altMenuBar.setVisibility(View.VISIBLE);

            libraryFiles = new File[StorList.mediaFiles.size()];

            StorList.mediaFiles.toArray(libraryFiles);
            showFileList(libraryFiles);
            if (getIntent().getStringExtra("type").equals("image")) {
                currentLibText.setText("Image Library");
                libImageButton.setImageResource(R.drawable.libimages);
            } else if (getIntent().getStringExtra("type").equals("music")) {
                currentLibText.setText("Music Library");
                libImageButton.setImageResource(R.drawable.libmusic);
            } else if (getIntent().getStringExtra("type").equals("video")) {
                currentLibText.setText("Video Library");
                libImageButton.setImageResource(R.drawable.libvideo);
            } else if (getIntent().getStringExtra("type").equals("docs")) {
                currentLibText.setText("Document Library");
                libImageButton.setImageResource(R.drawable.libdocs);
            }
        } else if (getIntent().getStringExtra("open") != null) {

            // With the open extra, the file is opened at once and no folder is listed.
            File targetFile = new File(getIntent().getStringExtra("open"));

            openFile(targetFile);
        } else if (getIntent().getStringExtra("favs") != null) {

            File targetFile = new File(getIntent().getStringExtra("favs"));

            // The root is the storage path holding the target, "/" otherwise
            for(int paths = 0; paths < StorageScanner.count; paths++){
                // rootDir becomes the first storage path contained in the target's path, and each
                // miss before that sets it to "/". With no storage paths, rootDir is left
                // unchanged. For example, "/storage/a/Music" with paths {"/x", "/storage/a"} ends
                // with rootDir "/storage/a".
                if(targetFile.getAbsolutePath().contains(StorageScanner.paths[paths])){
                    rootDir = new File(StorageScanner.paths[paths]);
                    break;
                } else {
                    rootDir = new File("/");
                }
            }

            browseTo(targetFile);
        } else {
            // Default start: the path extra is both the root and the first folder, so it must be
            // present.
            rootDir = new File(getIntent().getStringExtra("path"));

            browseTo(rootDir);
        }

        homeButton.setImageResource(R.drawable.home);
        imgHomeButton = (ImageButton) findViewById(R.id.imghome);
        imgHomeButton.setOnClickListener(toolbarClickListener);
        imgHomeButton.setOnLongClickListener(longClickListener);

        dotsMenuLibButton = (ImageButton) findViewById(R.id.dotsmenulib);
        dotsMenuLibButton.setOnClickListener(toolbarClickListener);
        dotsMenuLibButton.setOnLongClickListener(longClickListener);
    }

    /**
     * Builds the long-press menu for one list item, with item ids equal to indexes in menuItems.
     * Only index 0 (Open or Extract) and index 7 (Favorite or Send) change with the item type.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        // No context menu while the multi-select action mode is on
        if (!MenuActionBase.inActionMode && (view.getId() == R.id.list || view.getId() == R.id.fmgrid)) {

            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) contextmenuinfo;
            File clickedFile = new File(fileItems.get(acmi.position).path);
            String mimeType = getMimeType(clickedFile);
            String menuItems[] = null;

            if (fileItems.get(acmi.position).directory) {
                menuItems = new String[] {"Open", "Cut", "Copy", "Paste", "Compress", "Delete", "Rename", "Favorite", "Properties"};

            } else if ("application/zip".equals(mimeType)) {
                menuItems = new String[] {"Extract", "Cut", "Copy", "Paste", "Compress", "Delete", "Rename", "Send", "Properties"};
            } else {
                menuItems = new String[] {"Open", "Cut", "Copy", "Paste", "Compress", "Delete", "Rename", "Send", "Properties"};
            }

            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
            // Paste needs a clipboard item, Compress is off for zips, and library launches turn
            // off both.
            if (Clipboard.favoriteFile == null) {
                menu.findItem(3).setEnabled(false);
            } else {
                menu.findItem(3).setEnabled(true);
            }
            if ("application/zip".equals(mimeType)) {
                menu.findItem(4).setEnabled(false);
            } else {
                menu.findItem(4).setEnabled(true);
            }

            if (libraryLaunch) {
                menu.findItem(3).setEnabled(false);
                menu.findItem(4).setEnabled(false);
            }

            // With root "/", the menu is narrowed by location. A path matching neither the first
            // storage path nor any fixed sdcard, extsdcard or usbotg string keeps Cut enabled.
            // Otherwise Cut, Paste, Compress, Delete and Rename are disabled, plus Extract for a
            // zip, and with no storage paths this else branch applies.
            if (rootDir != null && rootDir.getAbsolutePath().equals("/")) {
                String charSequence = currentDir.getAbsolutePath();
                if (0 < StorageScanner.count && !charSequence.contains(StorageScanner.paths[0]) &&
                    !charSequence.contains("/sdcard") && !charSequence.contains("/mnt/sdcard") && !charSequence.contains("/mnt/sdcard0") && !charSequence.contains("/mnt/sdcard2") &&
                    !charSequence.contains("/mnt/sdcard1") && !charSequence.contains("/mnt/extsdcard") &&
                    !charSequence.contains("/mnt/usbotg")) {
                    menu.findItem(1).setEnabled(true); // cut
                } else {
                    if ("application/zip".equals(mimeType)) {
                        menu.findItem(0).setEnabled(false);
                    }
                    menu.findItem(1).setEnabled(false); // cut
                    menu.findItem(3).setEnabled(false); // paste
                    menu.findItem(4).setEnabled(false); // compress
                    menu.findItem(5).setEnabled(false); // delete
                    menu.findItem(6).setEnabled(false); // rename
                }
            }

            // The header uses getLargeIconRes's icon and the item's name.
            menu.setHeaderIcon(getLargeIconRes(clickedFile));
            menu.setHeaderTitle(fileItems.get(acmi.position).name);
        }
    }

    @Override
    protected void onDestroy() {
        sharedCache.release();

        adHelper.destroy();

        // stop the loader thread
        try {
            // Shutdown, nulling and cache clearing share one try, so an exception in any step
            // skips the steps after it.
            currentLoader.shutdown();
            currentLoader = null;
            clearAppCache(getApplicationContext());
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Opens the favorites list or the preferences, and reports every item as handled, including
     * ids it doesn't know.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.allfavs:
            startActivity(new Intent(getApplicationContext(),
                                     Bookmark.class));
            break;
            case R.id.settings:
            startActivity(new Intent(getApplicationContext(),
                                     Preferences.class));
            break;
            default:
            break;
        }
        return true;
    }

    /**
     * Saves state for the next onResume: the bookmark map to its file, the saved listing into
     * pendingFiles, the checked positions and the scroll position. A failed write only prints its
     * stack trace.
     */
    @Override
    public void onPause() {
        adHelper.pause();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(openFileOutput(
                                                                favoritesFileName, MODE_PRIVATE));
            oos.writeObject(bookmarkMap);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pendingFiles = savedFiles;
        // Save checked items
        savedChecked = getCheckedPositions();
        // Save the current view position
        try {
            savedScrollPos = activeListView.getFirstVisiblePosition();
            View view = activeListView.getChildAt(0);
            savedScrollTop = (view == null) ? 0 : view.getTop();
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * While firstResume is false, restores in this order: bookmarks, the pending selection reset,
     * view mode, library layout, favorites, reloads, preference refresh, checked items and the
     * paste bar.
     */
    @Override
    public void onResume() {
        adHelper.resume();

        super.onResume();

        // skipping first-time operations
        if (!firstResume) {
            try {
                // A read failure, including one from an empty favorites file, keeps the current
                // map.
                bookmarkMap = (TreeMap) new ObjectInputStream(openFileInput(favoritesFileName)).readObject();
            } catch (Exception e) {
            }
            savedFiles = pendingFiles;
            if (refreshPending) {
                clearSelection();
                refreshPending = false;
            }
            if (viewModeChanged) {
                activeListView = switchViewMode(Integer.valueOf(
                                                    prefs.getString("view_mode", "0")).intValue());
                setupListeners();
                // restore the scroll position
                if (viewMode == ViewMode.ListView) {
                    fileList.setSelectionFromTop(savedScrollPos, savedScrollTop);
                } else {
                    fileGrid.setSelection(savedScrollPos);
                }

                viewModeChanged = false;
            }

            if (libraryLaunch) {
                // A library launch has no root, so back from it closes the activity.
                rootDir = null;
                // otherwise, remove the library layout
            } else {
                LinearLayout altMenuBar = (LinearLayout) findViewById
                                          (R.id.altmnbt);
                altMenuBar.setVisibility(View.GONE);
            }

            // refreshing favorites
            if (favoritesChanged) {
                favoritesPrefs = this.getSharedPreferences("FESettings", Context.MODE_PRIVATE);
                String favorites = favoritesPrefs.getString("myFav", "");
                favoriteSet.clear();
                favoriteSet.addAll(Arrays.asList(favorites.split(":")));
                favoriteSet.remove("");
                if (!libraryMode) {
                    try {
                        fileAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                favoritesChanged = false;
            }
            // This reload is skipped while resumeRefresh is set, because that branch below reloads
            // on its own.
            if (listNeedsReload && !resumeRefresh) {
                if (savedFiles != null) {
                    showFileList(savedFiles);
                } else {
                    browseTo(currentDir);
                }
            }
            if (resumeRefresh) {
                multiButtons =  (LinearLayout) findViewById(R.id.mulbtns);
                multiSelectButton = (ImageButton) findViewById(R.id.btmultit);
                multiSelectLibButton = (ImageButton) findViewById(R.id.btmultitlib);

                if (prefs.getBoolean("show_details", true)) {
                    detailMode = DetailLevel.DETAILED;
                } else {
                    detailMode = DetailLevel.SIMPLE;
                }

                if (prefs.getBoolean("ls_select", false)) {
                    selectMode = true;
                } else {
                    selectMode = false;
                }

                // The fast-scroll button shows only when it is enabled and the view holds at least
                // 5 items.
                if (!prefs.getBoolean("new_scroll", true)) {
                    reorderButton.setVisibility(View.GONE);
                } else if (activeListView.getCount() >= 5) {
                    reorderButton.setVisibility(View.VISIBLE);
                } else {
                    reorderButton.setVisibility(View.GONE);
                }
                // depending on select mode, reset the buttons to the appropriate
                // state
                if (!zipOpened) {
                    if (selectMode) {
                        multiSelectButton.setImageResource(R.drawable.ic_stop_sel);
                        multiSelectLibButton.setImageResource(R.drawable.ic_stop_sel);
                        registerForContextMenu(activeListView);
                        copyPasteButtons.setVisibility(View.GONE);
                        multiButtons.setVisibility(View.VISIBLE);
                    } else {
                        multiSelectButton.setImageResource(R.drawable.multi_sel);
                        multiSelectLibButton.setImageResource(R.drawable.multi_sel);
                        registerForContextMenu(activeListView);
                        multiButtons.setVisibility(View.GONE);
                    }

                    // reloadOnResume rereads ls_hidden and relists, and listNeedsReload relists.
                    // With neither set, a saved array goes through listHandler and a folder goes
                    // through listDirectory; inside a zip, none of this runs.
                    if (reloadOnResume) {
                        showHiddenFiles = prefs.getBoolean("ls_hidden", false);
                        hasListing = true;
                        if (savedFiles != null) {
                            showFileList(savedFiles);
                        } else {
                            browseTo(currentDir);
                        }

                        reloadOnResume = false;

                    } else if (listNeedsReload) {
                        if (savedFiles != null) {
                            showFileList(savedFiles);
                        } else {
                            browseTo(currentDir);
                        }

                    } else {
                        if (savedFiles != null) {
                            hasListing = true;
                            listHandler.sendEmptyMessage(10);
                        } else {
                            listDirectory(currentDir);
                        }
                    }

                }
                resumeRefresh = false;

            }
            // Restore checked items
            if (savedChecked != null) {
                // Saved checks are reapplied to the positions that still exist.
                for (int i = 0; i < activeListView.getCount(); i++) {
                    if (savedChecked.get(i)) {
                        setItemChecked(i, true);
                    }
                }
            }

            // This never shows the paste bar. It hides the bar when the clipboard is empty or
            // select mode is on, and also when a progress dialog exists or the activity was
            // launched for a library.
            if ((Clipboard.favoriteFile != null && !selectMode) == true) {
                if (Clipboard.favoriteFile != null) {
                    if (progressDialog != null) {
                        copyPasteButtons.setVisibility(View.GONE);
                    }

                    if (libraryLaunch && !selectMode) {
                        copyPasteButtons.setVisibility(View.GONE);
                    }
                }
            } else {
                copyPasteButtons.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the search bar with a slide animation and shows or hides the keyboard, returning
     * true. Library launches return false and leave the bar alone.
     */
    @Override
    public boolean onSearchRequested() {
        // Toggle visibility of the search bar
        if (!libraryLaunch) {
            if (searchBar.getVisibility() == View.GONE) {
                searchBarVisible = true;
                searchBar.setVisibility(View.VISIBLE);
                searchBar.startAnimation(slideInRight);
                searchBar.requestFocus();
                // Open the soft keyboard
                inputMethodManager.showSoftInput(searchInput, 0);
                return true;
            } else {
                searchBarVisible = false;

                searchBar.startAnimation(slideInLeft);
                searchBar.setVisibility(View.GONE);
                // Hide the soft keyboard
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                return true;
            }
        }
        return false;
    }

}
