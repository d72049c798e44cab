/*
 * Activity subclass with no members, relying wholly on the base Activity implementation.
 */
package com.fenredor.questionnaire.client.impl;

import android.app.Activity;

public class QuestionnaireActivity extends Activity
{
}
