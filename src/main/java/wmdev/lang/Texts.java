/*
 * Holds constants only, with umlauts written as Unicode escapes. Several texts end with a
 * separator so that a value can be appended: error precedes a message, as Dialogs uses it, and
 * tilesExisting + 12 + tilesLoaded + 3 reads "Vorhanden: 12, geladen: 3".
 */
package wmdev.lang;

/** The German texts of the user interface. */
public interface Texts {
	String appTitle = "Karte";
	String back = "Zur\u00fcck";
	String ok = "OK";
	String no = "Nein";
	String start = "Starten";
	String cancel = "Abbrechen";
	String error = "Fehler: ";
	String loading = "Laden";
	String freeSpace = "Freier Speicher: ";
	String downloadScreenTitle = "Karten herunterladen";
	String downloadTitle = "Download";
	String downloadComplete = "Download abgeschlossen.";
	String downloadFailed = "Download fehlgeschlagen.";
	String notEnoughSpace = "Nicht gen\u00fcgend Speicherplatz.";
	String freeMapHint = "Teilweise heruntergeladen.";
	String lowSpaceHint = "Zu wenig Speicherplatz.";
	String noLicenseWarning = "Keine Lizenz f\u00fcr diese Karte.";
	String limitedVersionWarning = "Eingeschr\u00e4nkte Version.";
	String serviceUnavailable = "Dienst nicht verf\u00fcgbar.";
	/**
	 * Ends with a space so that a number can follow directly.
	 */
	String httpError = "HTTP-Fehler ";
	String cancelTitle = "Abbrechen";
	String cancelQuestion = "Download abbrechen?";
	String selectLabel = "Ausw\u00e4hlen";
	String mapListTitle = "Kartenwahl";
	String noMaps = "Keine Karten";
	String mapsTitle = "Karten";
	String groups = "Kartengruppe";
	String mapLoadError = "Karten konnten nicht geladen werden:";
	String mapLoadErrorTitle = "Kartenfehler";
	String mapPreloadTitle = "Kacheln laden";
	String mapDeleteTitle = "Kacheln l\u00f6schen";
	String overviewMap = "\u00dcbersichtskarte";
	String taskFinished = "Fertig";
	String taskAborted = "Abgebrochen";
	String tilesExisting = "Vorhanden: ";
	String tilesLoaded = ", geladen: ";
	String menu = "Men\u00fc";
	String contextMenu = "Kontextmen\u00fc";
}
