// Stand-in for Beam 1.x (Jude95, com.jude:beam), not served here (JCenter only): the expansion
// presenter base the app's presenters extend.
package com.jude.beam.expansion;

import com.jude.beam.bijection.Presenter;

public class BeamBasePresenter<T> extends Presenter<T> {
}
