package dev.fenvebex;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A test on the shared client: it starts at the main menu and puts back every module, setting and file it changed. */
abstract class ClientTest {
    private Ui.Snapshot before;

    @BeforeEach
    void startAtTheMainMenu() throws Exception {
        ClientFixture.home();
        before = new Ui.Snapshot();
    }

    @AfterEach
    void putBackWhatChanged() throws Exception {
        ClientFixture.home();
        before.restore();
    }
}
