/*
 * States of PreviewHandler: SUCCESS at first, PREVIEW while looping, DONE after stopping.
 */
package net.bradelor.camera;

enum PreviewState
{
	PREVIEW, SUCCESS, DONE;
}
