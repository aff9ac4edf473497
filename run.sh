#!/usr/bin/env bash
# ./run.sh test  - builds the app and runs its tests
# ./run.sh start - starts the app under Robolectric and writes target/home-screen.png
# Both install the Debian packages the build needs when they are missing, and start the
# stand-in of the maker's web service (stubs/webservice) on 127.0.0.1:8089.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
        || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
bash stubs/webservice/start.sh
case "$1" in
    test) mvn -B test ;;
    start) mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
           echo "home screen: target/home-screen.png" ;;
    *) echo "usage: ./run.sh test|start" >&2; exit 2 ;;
esac
